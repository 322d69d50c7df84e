// Stand-in for the game's net.minecraft.util.DamageSource (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt");
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
    public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
    public static final DamageSource field_190095_e = new DamageSource("hotFloor").func_76361_j();
    public static final DamageSource field_76369_e = new DamageSource("drown").func_76348_h();
    public static final DamageSource field_76366_f = new DamageSource("starve").func_76348_h().func_151518_m();
    public static final DamageSource field_76367_g = new DamageSource("cactus");
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i();
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p();
    public static final DamageSource field_82727_n = new DamageSource("wither").func_76348_h();

    public final String field_76373_n;
    private boolean unblockable, allowedInCreative, absolute, fire, projectile, difficultyScaled, magic, explosion;

    public DamageSource(String type) { field_76373_n = type; }

    public static DamageSource func_76358_a(LivingEntity mob) { return new EntityDamageSource("mob", mob); }
    public static DamageSource func_76365_a(PlayerEntity player) { return new EntityDamageSource("player", player); }
    public static DamageSource func_76354_b(Entity source, Entity indirect) {
        return new IndirectEntityDamageSource("indirectMagic", source, indirect).func_76348_h().func_82726_p();
    }
    public static DamageSource func_92087_a(Entity source) { return new EntityDamageSource("thorns", source).func_82726_p(); }
    public static DamageSource func_188405_b(LivingEntity entity) {
        return entity != null ? new EntityDamageSource("explosion.player", entity).func_76351_m().func_94540_d() : new DamageSource("explosion").func_76351_m().func_94540_d();
    }

    public boolean func_76352_a() { return projectile; }
    public DamageSource func_76349_b() { projectile = true; return this; }
    public boolean func_94541_c() { return explosion; }
    public DamageSource func_94540_d() { explosion = true; return this; }
    public boolean func_76363_c() { return unblockable; }
    public boolean func_76357_e() { return allowedInCreative; }
    public boolean func_151517_h() { return absolute; }
    public boolean func_76347_k() { return fire; }
    public boolean func_76350_n() { return difficultyScaled; }
    public boolean func_82725_o() { return magic; }
    public Entity func_76364_f() { return func_76346_g(); }
    public Entity func_76346_g() { return null; }
    public String func_76355_l() { return field_76373_n; }
    /**
     * Only sets unblockable; the game also zeroes the hit's hunger (exhaustion) cost, which this
     * stub does not track.
     */
    protected DamageSource func_76348_h() { unblockable = true; return this; }
    protected DamageSource func_76359_i() { allowedInCreative = true; return this; }
    protected DamageSource func_151518_m() { absolute = true; return this; }
    protected DamageSource func_76361_j() { fire = true; return this; }
    public DamageSource func_76351_m() { difficultyScaled = true; return this; }
    public DamageSource func_82726_p() { magic = true; return this; }
    @Override public String toString() { return "DamageSource (" + field_76373_n + ")"; }
}
