// Stand-in for the game's net.minecraft.client.util.ITooltipFlag (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.util;

public interface ITooltipFlag {
    boolean func_194127_a();

    enum TooltipFlags implements ITooltipFlag {
        NORMAL,
        ADVANCED;

        @Override
        public boolean func_194127_a() {
            return this == ADVANCED;
        }
    }
}
