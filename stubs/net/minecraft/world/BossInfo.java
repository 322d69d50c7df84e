// Stand-in for the game's net.minecraft.world.BossInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

public abstract class BossInfo {
    private final UUID uniqueId;
    protected ITextComponent field_186749_b;
    protected float field_186750_c = 1.0F;
    protected BossInfo.Color field_186751_d;
    protected BossInfo.Overlay field_186752_e;
    protected boolean field_186753_f;

    public BossInfo(UUID uniqueId, ITextComponent name, BossInfo.Color color, BossInfo.Overlay overlay) {
        this.uniqueId = uniqueId;
        this.field_186749_b = name;
        this.field_186751_d = color;
        this.field_186752_e = overlay;
    }

    public void func_186739_a(ITextComponent name) { this.field_186749_b = name; }

    public void func_186735_a(float percent) { this.field_186750_c = percent; }

    public BossInfo func_186741_a(boolean darkenSky) { this.field_186753_f = darkenSky; return this; }

    public enum Color {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum Overlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
