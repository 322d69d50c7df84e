// Stand-in for the game's net.minecraft.item.DyeItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public class DyeItem extends Item {
    private final DyeColor field_195964_b;

    public DyeItem(DyeColor color, Item.Properties properties) {
        super(properties);
        this.field_195964_b = color;
    }

    // Right-click on a living, unsheared sheep of another colour: the fleece takes this colour and one dye is used.
    @Override
    public net.minecraft.util.ActionResultType func_111207_a(ItemStack stack, net.minecraft.entity.player.PlayerEntity player, net.minecraft.entity.LivingEntity target, net.minecraft.util.Hand hand) {
        if (!(target instanceof net.minecraft.entity.passive.SheepEntity)) return net.minecraft.util.ActionResultType.PASS;
        net.minecraft.entity.passive.SheepEntity sheep = (net.minecraft.entity.passive.SheepEntity) target;
        if (!sheep.func_70089_S() || sheep.func_70892_o() || sheep.func_175509_cj() == field_195964_b) return net.minecraft.util.ActionResultType.PASS;
        if (!player.field_70170_p.field_72995_K) { sheep.func_175512_b(field_195964_b); stack.func_190918_g(1); }
        return net.minecraft.util.ActionResultType.func_233537_a_(player.field_70170_p.field_72995_K);
    }
}
