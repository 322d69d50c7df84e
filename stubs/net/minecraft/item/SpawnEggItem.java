// Stand-in for the game's net.minecraft.item.SpawnEggItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class SpawnEggItem extends Item {
    private final EntityType<?> field_195990_e;

    /**
     * Both colours are ignored here, while the game keeps them for tinting and maps each entity
     * type to its egg.
     */
    public SpawnEggItem(EntityType<?> type, int primaryColor, int secondaryColor, Item.Properties properties) {
        super(properties);
        this.field_195990_e = type;
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        if (!(world instanceof ServerWorld)) return ActionResultType.SUCCESS;
        // Unlike the game, clicking a mob spawner does not set the spawner's mob.
        ItemStack stack = context.func_195996_i();
        BlockPos clicked = context.func_195995_a();
        BlockPos pos = world.func_180495_p(clicked).func_196952_d(world, clicked).func_197766_b() ? clicked : clicked.func_177972_a(context.func_196000_l());
        EntityType<?> type = func_208076_b(stack.func_77978_p());
        Entity entity = type.func_200721_a(world);
        if (entity != null) {
            PlayerEntity player = context.func_195999_j();
            entity.func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
            if (entity instanceof MobEntity)
                ((MobEntity) entity).func_213386_a((ServerWorld) world, world.func_175649_E(pos), SpawnReason.SPAWN_EGG, null, null);
            // Only the custom name is carried over; the game also applies the stack's EntityTag
            // data and adjusts the spawn height.
            if (stack.func_82837_s()) entity.func_200203_b(stack.func_200301_q());
            world.func_217376_c(entity);
            if (player == null || !player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        }
        return ActionResultType.CONSUME;
    }

    public EntityType<?> func_208076_b(CompoundNBT nbt) {
        if (nbt != null && nbt.func_150297_b("EntityTag", 10)) {
            CompoundNBT tag = nbt.func_74775_l("EntityTag");
            if (tag.func_150297_b("id", 8)) {
                ResourceLocation id = ResourceLocation.func_208304_a(tag.func_74779_i("id"));
                if (id != null && Registry.field_212629_r.func_212607_c(id)) return Registry.field_212629_r.func_82594_a(id);
            }
        }
        return field_195990_e;
    }
}
