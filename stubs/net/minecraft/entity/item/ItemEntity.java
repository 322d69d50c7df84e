// Stand-in for the game's net.minecraft.entity.item.ItemEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.item;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.Event;

// No movement or merging: the item ages, can be picked up and despawns after its lifespan.
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.field_190927_a;
    private int age;
    private int pickupDelay;
    private int health = 5;
    private UUID thrower;
    private UUID owner;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) { super(type, world); }

    public ItemEntity(World world, double x, double y, double z) {
        this(EntityType.field_200765_E, world);
        func_70107_b(x, y, z);
        field_70177_z = field_70146_Z.nextFloat() * 360.0F;
        func_213293_j(field_70146_Z.nextDouble() * 0.2D - 0.1D, 0.2D, field_70146_Z.nextDouble() * 0.2D - 0.1D);
    }

    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(world, x, y, z);
        // lifespan stays 6000 here; Forge sets it from the stack's item in this constructor.
        func_92058_a(stack);
    }

    @Override protected void func_70088_a() {}
    @Override public IPacket<?> func_213297_N() { return null; }

    public ItemStack func_92059_d() { return item; }
    public void func_92058_a(ItemStack stack) { item = stack; }
    public UUID func_200214_m() { return thrower; }
    public void func_200216_c(UUID id) { thrower = id; }
    public UUID func_200215_l() { return owner; }
    public void func_174869_p() { pickupDelay = 10; }
    public void func_174868_q() { pickupDelay = 0; }
    public void func_174867_a(int ticks) { pickupDelay = ticks; }
    public boolean func_174874_s() { return pickupDelay > 0; }

    @Override
    public void func_70071_h_() {
        if (!item.func_190926_b() && item.func_77973_b().onEntityItemUpdate(item, this)) return;
        if (item.func_190926_b()) { func_70106_y(); return; }
        super.func_70071_h_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (age != -32768) ++age;
        // Removes the item without Forge's expire event, through which the game lets handlers
        // extend the lifespan.
        if (!field_70170_p.field_72995_K && age >= lifespan) func_70106_y();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Unlike the game, a nether star is not spared from explosions and the item gets no
        // destroyed callback when health reaches zero.
        if (func_180431_b(source) || field_70170_p.field_72995_K || field_70128_L) return false;
        health = (int) (health - amount);
        if (health <= 0) func_70106_y();
        return false;
    }

    public void func_70100_b_(PlayerEntity player) {
        if (field_70170_p.field_72995_K || pickupDelay > 0) return;
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        int count = item.func_190916_E();
        if ((owner == null || lifespan - age <= 200 || owner.equals(player.func_110124_au()))
                && (event.getResult() == Event.Result.ALLOW || count <= 0 || player.field_71071_by.func_70441_a(item))) {
            // Unlike the game, no item-picked-up event follows and the player gets no pickup
            // animation, statistic or advancement trigger.
            if (item.func_190926_b()) { func_70106_y(); item.func_190920_e(count); }
        }
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_74777_a("Health", (short) health);
        tag.func_74777_a("Age", (short) age);
        tag.func_74777_a("PickupDelay", (short) pickupDelay);
        tag.func_74768_a("Lifespan", lifespan);
        if (thrower != null) tag.func_186854_a("Thrower", thrower);
        if (owner != null) tag.func_186854_a("Owner", owner);
        if (!item.func_190926_b()) tag.func_218657_a("Item", item.func_77955_b(new CompoundNBT()));
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        health = tag.func_74765_d("Health");
        age = tag.func_74765_d("Age");
        if (tag.func_74764_b("PickupDelay")) pickupDelay = tag.func_74765_d("PickupDelay");
        if (tag.func_74764_b("Lifespan")) lifespan = tag.func_74762_e("Lifespan");
        thrower = tag.func_186855_b("Thrower") ? tag.func_186857_a("Thrower") : null;
        owner = tag.func_186855_b("Owner") ? tag.func_186857_a("Owner") : null;
        func_92058_a(ItemStack.func_199557_a(tag.func_74775_l("Item")));
        if (item.func_190926_b()) func_70106_y();
    }
}
