// Stand-in for the game's net.minecraft.entity.passive.SheepEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Blocks;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.DyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IForgeShearable;

public class SheepEntity extends AnimalEntity implements IForgeShearable {
    private DyeColor fleeceColor = DyeColor.WHITE;
    private boolean sheared;

    public SheepEntity(EntityType<? extends SheepEntity> type, World world) { super(type, world); }

    public DyeColor func_175509_cj() { return fleeceColor; }
    public void func_175512_b(DyeColor color) { fleeceColor = color; }
    public boolean func_70892_o() { return sheared; }

    /**
     * The lamb is a new sheep with the default white fleece, while the game's sheep mixes the
     * parents' dye colours.
     */
    @Override public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity mate) { return (AgeableEntity) func_200600_R().func_200721_a(world); }

    @Override public boolean isShearable(ItemStack item, World world, BlockPos pos) { return func_70089_S() && !sheared && !func_70631_g_(); }

    // Drops 1-3 wool of the fleece colour.
    @Override
    public List<ItemStack> onSheared(PlayerEntity player, ItemStack item, World world, BlockPos pos, int fortune) {
        List<ItemStack> drops = new ArrayList<>();
        // Unlike the game, no shear sound is played before this check.
        if (world.field_72995_K) return drops;
        sheared = true;
        Item wool = Registry.field_212630_s.func_82594_a(new ResourceLocation("minecraft", fleeceColor.func_176762_d() + "_wool"));
        ItemStack stack = wool == null || wool == Items.field_190931_a ? new ItemStack(Blocks.field_196556_aL) : new ItemStack(wool);
        for (int i = 1 + field_70146_Z.nextInt(3); i > 0; i--) drops.add(stack.func_77946_l());
        return drops;
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74757_a("Sheared", sheared);
        tag.func_74774_a("Color", (byte) fleeceColor.func_196059_a());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        sheared = tag.func_74767_n("Sheared");
        fleeceColor = DyeColor.func_196056_a(tag.func_74771_c("Color"));
    }
}
