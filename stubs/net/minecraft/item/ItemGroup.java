// Stand-in for the game's net.minecraft.item.ItemGroup (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public abstract class ItemGroup {
    private final String field_78034_o;

    public ItemGroup(String label) {
        this.field_78034_o = label;
    }

    public abstract ItemStack func_78016_d();

    @Override
    public String toString() {
        return "itemGroup." + field_78034_o;
    }
}
