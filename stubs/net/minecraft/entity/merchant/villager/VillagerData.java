// Stand-in for the game's net.minecraft.entity.merchant.villager.VillagerData (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.villager.VillagerType;

public class VillagerData {
    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerType func_221129_a() { return type; }
    public VillagerProfession func_221130_b() { return profession; }
    public int func_221132_c() { return level; }
    public VillagerData func_221134_a(VillagerType type) { return new VillagerData(type, profession, level); }
    public VillagerData func_221126_a(VillagerProfession profession) { return new VillagerData(type, profession, level); }
}
