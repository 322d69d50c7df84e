// Stand-in for the game's net.minecraft.util.registry.Bootstrap (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

public class Bootstrap {
    private static final String[] HOLDERS = {
        "net.minecraft.util.SoundEvents", "net.minecraft.fluid.Fluids", "net.minecraft.potion.Effects", "net.minecraft.block.Blocks",
        "net.minecraft.enchantment.Enchantments", "net.minecraft.entity.EntityType", "net.minecraft.item.Items", "net.minecraft.potion.Potions",
        "net.minecraft.particles.ParticleTypes", "net.minecraft.tileentity.TileEntityType", "net.minecraft.stats.Stats",
        "net.minecraft.world.gen.feature.Feature", "net.minecraft.world.gen.feature.Features", "net.minecraft.inventory.container.ContainerType",
        "net.minecraft.item.crafting.IRecipeType", "net.minecraft.item.crafting.IRecipeSerializer", "net.minecraft.entity.ai.attributes.Attributes",
        "net.minecraft.entity.merchant.villager.VillagerProfession", "net.minecraft.village.PointOfInterestType"};
    private static boolean started;

    /**
     * The game's bootstrap returns nothing; this one loads the listed classes once, skipping
     * missing ones, and returns true the first time.
     */
    public static synchronized boolean func_151354_b() {
        if (started) return false;
        started = true;
        for (String name : HOLDERS) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
            }
        }
        return true;
    }
}
