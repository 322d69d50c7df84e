/*
 * Stateless flight math and data for brooms: input clamping, yaw interpolation, the per-tick
 * velocity update and the four broom kinds with their speed, cap, lift and magic cost.
 */
package com.fenlelin.entity;

import com.fenlelin.item.ChestSigilItem;

import java.util.Locale;

import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;

public final class BroomRules {
    /**
     * Non-finite input counts as 0; anything else is clamped to -1..1.
     */
    public static double input(double value) {return Double.isFinite(value) ? Math.max(-1D, Math.min(1D, value)) : 0D;}

    public static float renderYaw(float previous, float current, float partialTicks) {return previous + partialTicks * MathHelper.func_76142_g(current - previous);}

    public static Vector3d motion(Kind kind, Vector3d old, float yaw, float strafing, float forward, boolean jump, boolean paid, boolean grounded, boolean collidedHorizontally) {
        double x = Double.isFinite(old.field_72450_a) ? old.field_72450_a : 0D, y = Double.isFinite(old.field_72448_b) ? old.field_72448_b : 0D, z = Double.isFinite(old.field_72449_c) ? old.field_72449_c : 0D;
        // Length is at least 1, so diagonal input is scaled down (1,1 gives √2) while small inputs
        // are not enlarged.
        double side = input(strafing), ahead = input(forward), length = Math.max(1D, Math.sqrt(side * side + ahead * ahead)), angle = Math.toRadians(Float.isFinite(yaw) ? yaw : 0f);
        double accel = 0.1D * kind.speed;
        x += (side * Math.cos(angle) - ahead * Math.sin(angle)) / length * accel;
        z += (ahead * Math.cos(angle) + side * Math.sin(angle)) / length * accel;
        // Lift is added only while paid and while vertical speed is below 1.
        if (jump && paid && y < 1D) y += 0.1D + kind.thrust;
        double horizontal = grounded ? 0.4D : 0.98D;
        // Vertical speed loses 0.1 and is damped by 0.75: hovering at 0 gives -0.075, and a paid
        // JUNIPER jump gives (0 + 0.1 + 0.1 - 0.1) × 0.75 = 0.075. Horizontal speed keeps 0.4 on
        // the ground or 0.98 in the air, is capped by maxSpeed, and drops to 0 on a horizontal
        // collision.
        return new Vector3d(collidedHorizontally ? 0D : Math.max(-kind.maxSpeed, Math.min(kind.maxSpeed, x * horizontal)), Math.max(-1D, Math.min(1D, (y - 0.1D) * 0.75D)),
                collidedHorizontally ? 0D : Math.max(-kind.maxSpeed, Math.min(kind.maxSpeed, z * horizontal)));}

    public static ChestSigilItem.Kind sigil(String id) {return ChestSigilItem.Kind.fromId(id);}

    public enum Kind {
        JUNIPER(0.8D, 0.95D, 0.1D, 0), CYPRESS(1.5D, 1.05D, 0.125D, 1), ELDER(2.25D, 1.3D, 0.15D, 1), DRAGONS_BLOOD(1.9D, 1.3D, 0.15D, 1);
        public final double speed, maxSpeed, thrust;
        public final int cost;

        Kind(double speed, double max, double thrust, int cost) {
            this.speed = speed;
            maxSpeed = max;
            this.thrust = thrust;
            this.cost = cost;}

        /**
         * DRAGONS_BLOOD becomes "dragons_blood_broom".
         */
        public String id() {return name().toLowerCase(Locale.ROOT) + "_broom";}}

    private BroomRules() {}}
