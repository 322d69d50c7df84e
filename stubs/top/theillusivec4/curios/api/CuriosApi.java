// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api;

import top.theillusivec4.curios.api.type.util.ICuriosHelper;
import top.theillusivec4.curios.common.CuriosHelper;

public final class CuriosApi {
    public static final String MODID = "curios";
    private static final ICuriosHelper HELPER = new CuriosHelper();

    public static ICuriosHelper getCuriosHelper() {
        return HELPER;
    }

    private CuriosApi() {
    }
}
