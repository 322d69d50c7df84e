// Stand-in for the game's net.minecraft.util.text.StringTextComponent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
    private final String text;

    public StringTextComponent(String text) { this.text = text; }

    @Override public String func_150261_e() { return text; }
    @Override public boolean equals(Object o) {
        return this == o || o instanceof StringTextComponent && text.equals(((StringTextComponent) o).text) && super.equals(o);
    }
    @Override public int hashCode() { return 31 * super.hashCode() + text.hashCode(); }
    @Override public String toString() { return "TextComponent{text='" + text + "', siblings=" + field_150264_a + ", style=" + func_150256_b() + "}"; }
}
