// Stand-in for the game's net.minecraftforge.common.util.Constants (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_INT = 3;
        public static final int TAG_LONG = 4;
        public static final int TAG_STRING = 8;
        public static final int TAG_LIST = 9;
        public static final int TAG_COMPOUND = 10;
    }

    public static class BlockFlags {
        public static final int DEFAULT = 3;
    }
}
