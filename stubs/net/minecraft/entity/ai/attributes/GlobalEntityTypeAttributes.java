// Stand-in for the game's net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.common.ForgeHooks;

/**
 * Each entry here is built only from the generic mob or monster defaults plus health, speed and
 * damage. The game gives every living entity type an entry built by that entity's own attribute
 * builder, so here other attributes keep their generic values and unlisted types have no entry.
 */
public class GlobalEntityTypeAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeModifierMap> ATTRIBUTES = new HashMap<>();

    static {
        mob(EntityType.field_200791_e, 6, 0.25, 0);
        monster(EntityType.field_200792_f, 20, 0.23, 6);
        mob(EntityType.field_220360_g, 10, 0.3, 3);
        monster(EntityType.field_200794_h, 12, 0.3, 2);
        mob(EntityType.field_200795_i, 4, 0.25, 0);
        mob(EntityType.field_200796_j, 10, 0.2, 0);
        mob(EntityType.field_200798_l, 15, 0.175, 0);
        mob(EntityType.field_200802_p, 200, 0.7, 0);
        monster(EntityType.field_200803_q, 40, 0.3, 7);
        monster(EntityType.field_200804_r, 8, 0.25, 2);
        mob(EntityType.field_200811_y, 10, 0.7, 0);
        mob(EntityType.field_200762_B, 15, 0.225, 0);
        monster(EntityType.field_200763_C, 20, 0.23, 3);
        mob(EntityType.field_200769_I, 15, 0.175, 0);
        monster(EntityType.field_200771_K, 16, 0.2, 6);
        mob(EntityType.field_200779_S, 15, 0.175, 0);
        mob(EntityType.field_200780_T, 10, 0.2, 0);
        mob(EntityType.field_200781_U, 10, 0.3, 3);
        mob(EntityType.field_200783_W, 6, 0.2, 0);
        mob(EntityType.field_200784_X, 10, 0.25, 0);
        mob(EntityType.field_200736_ab, 3, 0.3, 0);
        mob(EntityType.field_200737_ac, 8, 0.23, 0);
        monster(EntityType.field_200740_af, 8, 0.25, 1);
        monster(EntityType.field_200741_ag, 20, 0.25, 2);
        monster(EntityType.field_200748_an, 16, 0.3, 2);
        monster(EntityType.field_200750_ap, 20, 0.25, 2);
        monster(EntityType.field_200755_au, 14, 0.7, 4);
        mob(EntityType.field_200756_av, 20, 0.5, 0);
        monster(EntityType.field_200759_ay, 26, 0.25, 2);
        monster(EntityType.field_200760_az, 300, 0.6, 2);
        monster(EntityType.field_200722_aA, 20, 0.25, 4);
        mob(EntityType.field_200724_aC, 8, 0.3, 2);
        monster(EntityType.field_200725_aD, 20, 0.23, 3);
        monster(EntityType.field_200727_aF, 20, 0.23, 3);
        monster(EntityType.field_233592_ba_, 20, 0.23, 5);
        put(EntityType.field_200729_aH, PlayerEntity.func_234570_el_().func_233813_a_());
    }

    private static void mob(EntityType<? extends LivingEntity> type, double health, double speed, double damage) {
        put(type, MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, health).func_233815_a_(Attributes.field_233821_d_, speed)
            .func_233815_a_(Attributes.field_233823_f_, damage).func_233813_a_());
    }

    private static void monster(EntityType<? extends LivingEntity> type, double health, double speed, double damage) {
        put(type, MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, health).func_233815_a_(Attributes.field_233821_d_, speed)
            .func_233815_a_(Attributes.field_233823_f_, damage).func_233813_a_());
    }

    public static AttributeModifierMap func_233835_a_(EntityType<? extends LivingEntity> type) {
        AttributeModifierMap map = ForgeHooks.getAttributesView().getOrDefault(type, ATTRIBUTES.get(type));
        if (map == null) throw new NullPointerException("Entity type has no attributes: " + type);
        return map;
    }

    public static boolean func_233837_b_(EntityType<?> type) { return ATTRIBUTES.containsKey(type) || ForgeHooks.getAttributesView().containsKey(type); }

    private static void put(EntityType<? extends LivingEntity> type, AttributeModifierMap map) { ATTRIBUTES.put(type, map); }
}
