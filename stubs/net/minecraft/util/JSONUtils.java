// Stand-in for the game's net.minecraft.util.JSONUtils (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class JSONUtils {
    public static String func_151206_a(JsonElement json, String name) {
        if (json.isJsonPrimitive()) return json.getAsString();
        // The game words this as "Expected <name> to be a string, was ..."; the other type checks
        // below differ from the game's wording in the same way.
        throw new JsonSyntaxException(name + " should be a string but is " + func_151222_d(json));
    }
    public static String func_151200_h(JsonObject json, String key) {
        if (json.has(key)) return func_151206_a(json.get(key), key);
        // The game's message reads "Missing <key>, expected to find a string".
        throw new JsonSyntaxException("Required string " + key + " not found");
    }
    public static String func_151219_a(JsonObject json, String key, String def) { return json.has(key) ? func_151206_a(json.get(key), key) : def; }
    public static boolean func_151216_b(JsonElement json, String name) {
        if (json.isJsonPrimitive()) return json.getAsBoolean();
        throw new JsonSyntaxException(name + " should be a boolean but is " + func_151222_d(json));
    }
    public static boolean func_151209_a(JsonObject json, String key, boolean def) { return json.has(key) ? func_151216_b(json.get(key), key) : def; }
    public static float func_151220_d(JsonElement json, String name) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) return json.getAsFloat();
        throw new JsonSyntaxException(name + " should be a float but is " + func_151222_d(json));
    }
    public static float func_151221_a(JsonObject json, String key, float def) { return json.has(key) ? func_151220_d(json.get(key), key) : def; }
    public static int func_151215_f(JsonElement json, String name) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) return json.getAsInt();
        throw new JsonSyntaxException(name + " should be an int but is " + func_151222_d(json));
    }
    public static int func_151203_m(JsonObject json, String key) {
        if (json.has(key)) return func_151215_f(json.get(key), key);
        throw new JsonSyntaxException("Required int " + key + " not found");
    }
    public static int func_151208_a(JsonObject json, String key, int def) { return json.has(key) ? func_151215_f(json.get(key), key) : def; }
    public static JsonObject func_151210_l(JsonElement json, String name) {
        if (json.isJsonObject()) return json.getAsJsonObject();
        throw new JsonSyntaxException(name + " should be an object but is " + func_151222_d(json));
    }
    public static JsonObject func_152754_s(JsonObject json, String key) {
        if (json.has(key)) return func_151210_l(json.get(key), key);
        throw new JsonSyntaxException("Required object " + key + " not found");
    }
    public static JsonObject func_151218_a(JsonObject json, String key, JsonObject def) { return json.has(key) ? func_151210_l(json.get(key), key) : def; }
    public static JsonArray func_151207_m(JsonElement json, String name) {
        if (json.isJsonArray()) return json.getAsJsonArray();
        throw new JsonSyntaxException(name + " should be an array but is " + func_151222_d(json));
    }
    public static JsonArray func_151214_t(JsonObject json, String key) {
        if (json.has(key)) return func_151207_m(json.get(key), key);
        throw new JsonSyntaxException("Required array " + key + " not found");
    }
    public static JsonArray func_151213_a(JsonObject json, String key, JsonArray def) { return json.has(key) ? func_151207_m(json.get(key), key) : def; }
    public static String func_151222_d(JsonElement json) {
        String s = String.valueOf(json);
        // Keeps the first 10 characters plus "..."; the game abbreviates in the middle to 10
        // characters in total.
        if (s.length() > 10) s = s.substring(0, 10) + "...";
        if (json == null) return "null (missing)";
        if (json.isJsonNull()) return "NULL";
        if (json.isJsonArray()) return "an array (" + s + ")";
        if (json.isJsonObject()) return "an object (" + s + ")";
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) return "a number (" + s + ")";
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()) return "a boolean (" + s + ")";
        return s;
    }
}
