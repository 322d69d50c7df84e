/*
 * Decides whether a dig fortune applies to a broken block. TREASURE matches a fixed set of six
 * blocks anywhere, HELLISH_FORTUNE matches a different set of six only when the nether flag is
 * set, and every other kind or case returns false.
 */
package com.fenlelin.machine;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;

public final class DiggingFortuneRules {
	public static boolean eligible(FortuneData.Kind kind, Block block, boolean nether) {
		if (kind == FortuneData.Kind.TREASURE)
			return block == Blocks.field_150346_d || block == Blocks.field_196658_i || block == Blocks.field_150354_m || block == Blocks.field_150391_bh || block == Blocks.field_150351_n || block == Blocks.field_150425_aM;
		if (kind == FortuneData.Kind.HELLISH_FORTUNE && nether)
			return block == Blocks.field_150425_aM || block == Blocks.field_150424_aL || block == Blocks.field_196814_hQ || block == Blocks.field_150351_n || block == Blocks.field_196653_dH || block == Blocks.field_196766_fg;
		return false;
	}

	private DiggingFortuneRules() {
	}
}
