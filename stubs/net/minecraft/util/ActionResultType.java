// Stand-in for the game's net.minecraft.util.ActionResultType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public enum ActionResultType {
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean func_226246_a_() { return this == SUCCESS || this == CONSUME; }
    public static ActionResultType func_233537_a_(boolean isRemote) { return isRemote ? SUCCESS : CONSUME; }
}
