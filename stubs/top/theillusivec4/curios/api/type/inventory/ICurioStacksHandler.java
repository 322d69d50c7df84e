// Stand-in for Curios' top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    int getSlots();
}
