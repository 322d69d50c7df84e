// Stand-in for the game's net.minecraft.nbt.JsonToNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import net.minecraft.util.text.TranslationTextComponent;

public class JsonToNBT {
    private static final SimpleCommandExceptionType TRAILING = new SimpleCommandExceptionType(new TranslationTextComponent("argument.nbt.trailing"));
    private static final SimpleCommandExceptionType EXPECTED_KEY = new SimpleCommandExceptionType(new TranslationTextComponent("argument.nbt.expected.key"));
    private static final SimpleCommandExceptionType EXPECTED_VALUE = new SimpleCommandExceptionType(new TranslationTextComponent("argument.nbt.expected.value"));
    private static final SimpleCommandExceptionType MIXED = new SimpleCommandExceptionType(new TranslationTextComponent("argument.nbt.list.mixed"));
    private static final DynamicCommandExceptionType INVALID_ARRAY = new DynamicCommandExceptionType(t -> new TranslationTextComponent("argument.nbt.array.invalid", t));
    private static final Pattern DOUBLE_NS = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private final StringReader reader;

    public JsonToNBT(StringReader reader) { this.reader = reader; }

    public static CompoundNBT func_180713_a(String text) throws CommandSyntaxException {
        JsonToNBT parser = new JsonToNBT(new StringReader(text));
        CompoundNBT tag = parser.func_193593_f();
        parser.reader.skipWhitespace();
        if (parser.reader.canRead()) throw TRAILING.createWithContext(parser.reader);
        return tag;
    }

    public CompoundNBT func_193593_f() throws CommandSyntaxException {
        expect('{');
        CompoundNBT tag = new CompoundNBT();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            reader.skipWhitespace();
            String key = reader.canRead() ? reader.readString() : "";
            if (key.isEmpty()) {
                reader.setCursor(start);
                throw EXPECTED_KEY.createWithContext(reader);
            }
            expect(':');
            tag.func_218657_a(key, value());
            if (!separator()) break;
            if (!reader.canRead()) throw EXPECTED_KEY.createWithContext(reader);
        }
        expect('}');
        return tag;
    }

    private INBT value() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw EXPECTED_VALUE.createWithContext(reader);
        char c = reader.peek();
        if (c == '{') return func_193593_f();
        if (c == '[') return reader.canRead(3) && !StringReader.isQuotedStringStart(reader.peek(1)) && reader.peek(2) == ';' ? array() : list();
        reader.skipWhitespace();
        int start = reader.getCursor();
        if (StringReader.isQuotedStringStart(c)) return StringNBT.func_229705_a_(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) {
            reader.setCursor(start);
            throw EXPECTED_VALUE.createWithContext(reader);
        }
        return type(s);
    }

    private INBT type(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return FloatNBT.func_229689_a_(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches()) return ByteNBT.func_229671_a_(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return LongNBT.func_229698_a_(Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return ShortNBT.func_229701_a_(Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return IntNBT.func_229692_a_(Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches()) return DoubleNBT.func_229684_a_(Double.parseDouble(s.substring(0, s.length() - 1)));
            if (DOUBLE_NS.matcher(s).matches()) return DoubleNBT.func_229684_a_(Double.parseDouble(s));
            if ("true".equalsIgnoreCase(s)) return ByteNBT.func_229672_a_(true);
            if ("false".equalsIgnoreCase(s)) return ByteNBT.func_229672_a_(false);
        } catch (NumberFormatException ignored) {
        }
        return StringNBT.func_229705_a_(s);
    }

    private INBT list() throws CommandSyntaxException {
        expect('[');
        reader.skipWhitespace();
        if (!reader.canRead()) throw EXPECTED_VALUE.createWithContext(reader);
        ListNBT list = new ListNBT();
        while (reader.peek() != ']') {
            int start = reader.getCursor();
            INBT v = value();
            if (!list.func_218660_b(list.size(), v)) {
                reader.setCursor(start);
                // The mixed-list error carries no arguments here. The game's parser builds it with
                // the type names of the rejected element and of the list.
                throw MIXED.createWithContext(reader);
            }
            if (!separator()) break;
            if (!reader.canRead()) throw EXPECTED_VALUE.createWithContext(reader);
        }
        expect(']');
        return list;
    }

    private INBT array() throws CommandSyntaxException {
        expect('[');
        int start = reader.getCursor();
        char t = reader.read();
        // The type letter is checked before the semicolon is read. So "[X;" at the end of the
        // input reports an invalid array here, while the game's parser reads the semicolon and
        // reports a missing value first.
        if ("BIL".indexOf(t) < 0) {
            reader.setCursor(start);
            throw INVALID_ARRAY.createWithContext(reader, String.valueOf(t));
        }
        reader.read();
        reader.skipWhitespace();
        if (!reader.canRead()) throw EXPECTED_VALUE.createWithContext(reader);
        List<Number> values = new ArrayList<>();
        while (reader.peek() != ']') {
            INBT v = value();
            // A wrong element type raises the list's mixed-type error, with the cursor left after
            // the element. The game's parser moves back to the element's start and raises
            // argument.nbt.array.mixed with both type names.
            if (v.func_74732_a() != (t == 'B' ? 1 : t == 'I' ? 3 : 4)) throw MIXED.createWithContext(reader);
            values.add(((NumberNBT) v).func_209908_j());
            if (!separator()) break;
            if (!reader.canRead()) throw EXPECTED_VALUE.createWithContext(reader);
        }
        expect(']');
        int n = values.size();
        switch (t) {
            case 'B': { byte[] a = new byte[n]; for (int i = 0; i < n; i++) a[i] = values.get(i).byteValue(); return new ByteArrayNBT(a); }
            case 'I': { int[] a = new int[n]; for (int i = 0; i < n; i++) a[i] = values.get(i).intValue(); return new IntArrayNBT(a); }
            default: { long[] a = new long[n]; for (int i = 0; i < n; i++) a[i] = values.get(i).longValue(); return new LongArrayNBT(a); }
        }
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect(c);
    }
}
