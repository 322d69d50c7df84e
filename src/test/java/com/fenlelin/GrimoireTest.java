package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

/** The grimoire's power store paying a crystal ball reading when no altar is near (the altar's charging is in AltarTest). */
class GrimoireTest {
    static ServerPlayerEntity reader(String name, BlockPos ball, int... powers) {
        ServerPlayerEntity player = AltarTest.player(name, ball.func_177984_a(), ItemStack.field_190927_a);
        for (int i = 0; i < powers.length; i++) {
            ItemStack book = new ItemStack(ModAccessories.GRIMOIRE.get());
            GrimoireMagiaItem.setPower(book, powers[i]);
            player.field_71071_by.func_70299_a(i + 1, book);
        }
        return player;
    }

    static int power(ServerPlayerEntity player, int slot) {
        return GrimoireMagiaItem.power(player.field_71071_by.func_70301_a(slot));
    }

    @Test
    void aCarriedGrimoirePaysTheCrystalBall() {
        TestGame.server();
        BlockPos ball = new BlockPos(0, 64, 0);
        TestGame.overworld().func_175656_a(ball, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        // 750 is paid whole from the first grimoire holding enough; the one holding too little is untouched.
        ServerPlayerEntity player = reader("Paying", ball, 700, 800);
        AltarTest.use(player, ball, Direction.UP);
        assertEquals("crystal_ball.fenlelin.received", AltarTest.last(player).func_150268_i());
        assertEquals(700, power(player, 1));
        assertEquals(50, power(player, 2));
    }

    @Test
    void grimoiresHoldingTooLittleRefuse() {
        TestGame.server();
        BlockPos ball = new BlockPos(100, 64, 0);
        TestGame.overworld().func_175656_a(ball, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        // Two grimoires of 700 hold 1400 between them, but a cost is never split across grimoires.
        ServerPlayerEntity player = reader("Poor", ball, 700, 700);
        AltarTest.use(player, ball, Direction.UP);
        assertEquals("crystal_ball.fenlelin.no_power", AltarTest.last(player).func_150268_i());
        assertEquals(700, power(player, 1));
        assertEquals(700, power(player, 2));
    }
}
