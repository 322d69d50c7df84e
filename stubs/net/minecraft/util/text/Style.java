// Stand-in for the game's net.minecraft.util.text.Style (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public class Style {
    public static final Style field_240709_b_ = new Style(null, EnumSet.noneOf(TextFormatting.class));
    private final TextFormatting color;
    private final Set<TextFormatting> fancy;

    private Style(TextFormatting color, Set<TextFormatting> fancy) { this.color = color; this.fancy = fancy; }

    public Style func_240712_a_(TextFormatting f) { return func_240720_a_(f); }
    public Style func_240720_a_(TextFormatting... formats) {
        TextFormatting c = color;
        Set<TextFormatting> set = fancy.isEmpty() ? EnumSet.noneOf(TextFormatting.class) : EnumSet.copyOf(fancy);
        for (TextFormatting f : formats) {
            // RESET clears color and formats here and later formats still apply, whereas the
            // game's style returns the empty style at RESET and drops the rest.
            if (f == TextFormatting.RESET) { c = null; set.clear(); }
            else if (f.func_96301_b()) set.add(f);
            else c = f;
        }
        return new Style(c, set);
    }
    @Override public boolean equals(Object o) {
        return this == o || o instanceof Style && color == ((Style) o).color && fancy.equals(((Style) o).fancy);
    }
    @Override public int hashCode() { return Objects.hash(color, fancy); }
    @Override public String toString() { return "Style{color=" + color + ", formats=" + fancy + "}"; }
}
