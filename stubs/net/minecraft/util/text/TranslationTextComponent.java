// Stand-in for the game's net.minecraft.util.text.TranslationTextComponent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

import java.util.Arrays;

public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key) { this(key, new Object[0]); }
    public TranslationTextComponent(String key, Object... args) { this.key = key; this.args = args; }

    public String func_150268_i() { return key; }
    public Object[] func_200142_k() { return args; }
    @Override public String func_150261_e() { return key; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TranslationTextComponent)) return false;
        TranslationTextComponent t = (TranslationTextComponent) o;
        return key.equals(t.key) && Arrays.equals(args, t.args) && super.equals(o);
    }
    @Override public int hashCode() { return 31 * (31 * super.hashCode() + key.hashCode()) + Arrays.hashCode(args); }
    @Override public String toString() {
        return "TranslatableComponent{key='" + key + "', args=" + Arrays.toString(args) + ", siblings=" + field_150264_a + ", style=" + func_150256_b() + "}";
    }
}
