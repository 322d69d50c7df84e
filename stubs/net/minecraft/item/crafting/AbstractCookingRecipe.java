// Stand-in for the game's net.minecraft.item.crafting.AbstractCookingRecipe (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * This stub has no group, experience or cook-time getters, and no ingredient list; that list falls
 * back to IRecipe's empty default, unlike the game, which returns the one ingredient.
 */
public abstract class AbstractCookingRecipe implements IRecipe<IInventory> {
    protected final IRecipeType<?> field_222139_a;
    protected final ResourceLocation field_222140_b;
    protected final String field_222141_c;
    protected final Ingredient field_222142_d;
    protected final ItemStack field_222143_e;
    protected final float field_222144_f;
    protected final int field_222145_g;

    public AbstractCookingRecipe(IRecipeType<?> type, ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookTime) {
        this.field_222139_a = type;
        this.field_222140_b = id;
        this.field_222141_c = group;
        this.field_222142_d = ingredient;
        this.field_222143_e = result;
        this.field_222144_f = experience;
        this.field_222145_g = cookTime;
    }

    @Override
    public boolean func_77569_a(IInventory inv, World world) {
        return field_222142_d.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(IInventory inv) {
        return field_222143_e.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        return true;
    }

    @Override
    public ItemStack func_77571_b() {
        return field_222143_e;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return field_222140_b;
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return field_222139_a;
    }
}
