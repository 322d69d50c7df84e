// Stand-in for the game's net.minecraft.util.ResourceLocation (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;


public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    protected ResourceLocation(String[] parts) {
        field_110626_a = parts[0] == null || parts[0].isEmpty() ? "minecraft" : parts[0];
        field_110625_b = parts[1];
        // Only the wording of these exception messages differs from the game's class; the accepted
        // characters, the default namespace for a null or empty one, and the exception type are
        // the same.
        if (!func_217855_b(field_110626_a)) throw new ResourceLocationException("Bad character in resource namespace (allowed: a-z 0-9 _ . -): " + field_110626_a + ":" + field_110625_b);
        if (!func_217856_c(field_110625_b)) throw new ResourceLocationException("Bad character in resource path (allowed: a-z 0-9 / . _ -): " + field_110626_a + ":" + field_110625_b);
    }
    public ResourceLocation(String id) { this(func_195823_a(id, ':')); }
    public ResourceLocation(String namespace, String path) { this(new String[]{namespace, path}); }

    protected static String[] func_195823_a(String id, char sep) {
        String[] parts = {"minecraft", id};
        int i = id.indexOf(sep);
        if (i >= 0) {
            parts[1] = id.substring(i + 1);
            if (i >= 1) parts[0] = id.substring(0, i);
        }
        return parts;
    }
    public static ResourceLocation func_208304_a(String id) {
        try {
            return new ResourceLocation(id);
        } catch (ResourceLocationException e) {
            return null;
        }
    }
    public static boolean func_217856_c(String path) {
        for (int i = 0; i < path.length(); i++) if (!func_240909_b_(path.charAt(i))) return false;
        return true;
    }
    public static boolean func_217855_b(String ns) {
        for (int i = 0; i < ns.length(); i++) if (!func_240908_a_(ns.charAt(i))) return false;
        return true;
    }
    public static boolean func_240909_b_(char c) { return c == '/' || func_240908_a_(c); }
    public static boolean func_240908_a_(char c) { return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.'; }

    public String func_110623_a() { return field_110625_b; }
    public String func_110624_b() { return field_110626_a; }
    @Override public String toString() { return field_110626_a + ":" + field_110625_b; }
    @Override public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation && field_110626_a.equals(((ResourceLocation) o).field_110626_a) && field_110625_b.equals(((ResourceLocation) o).field_110625_b);
    }
    @Override public int hashCode() { return 31 * field_110626_a.hashCode() + field_110625_b.hashCode(); }
    @Override public int compareTo(ResourceLocation o) {
        int i = field_110625_b.compareTo(o.field_110625_b);
        return i == 0 ? field_110626_a.compareTo(o.field_110626_a) : i;
    }
}
