// Stand-in for the game's net.minecraft.util.text.TranslationTextComponent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationTextComponent extends TextComponent {
    /**
     * Only %s, %N$s and %% match, so another sequence such as %d stays as literal text here,
     * whereas the game's component treats it as an error and shows the whole raw format.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key) { this(key, new Object[0]); }
    public TranslationTextComponent(String key, Object... args) { this.key = key; this.args = args; }

    public String func_150268_i() { return key; }
    public Object[] func_200142_k() { return args; }
    /** The key's en_us format with its arguments' text filled in: %s in turn, %N$s by place, %% a percent sign. */
    @Override public String func_150261_e() {
        String format = LanguageMap.func_74808_a().func_230503_a_(key);
        StringBuilder text = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int next = 0, end = 0;
        while (m.find()) {
            text.append(format, end, m.start());
            end = m.end();
            if (m.group().equals("%%")) { text.append('%'); continue; }
            int i = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
            if (i < 0 || i >= args.length) return format;
            text.append(args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).getString() : String.valueOf(args[i]));
        }
        return text.append(format, end, format.length()).toString();
    }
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
