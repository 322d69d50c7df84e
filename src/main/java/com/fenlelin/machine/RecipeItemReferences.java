/*
 * Descends arrays and objects recursively and throws IllegalArgumentException at the first bad
 * reference, so a recipe passes only when every checked value is a registered id.
 */
package com.fenlelin.machine;

import com.google.gson.JsonElement;

import java.util.Map;
import java.util.function.Predicate;

/** Walks recipe JSON and rejects "item" and string "result" values that are not registered item ids. */
public final class RecipeItemReferences {

    public static void validate(JsonElement value, Predicate<String> registered) {
        if (value.isJsonArray()) {
            for (JsonElement child : value.getAsJsonArray())
                validate(child, registered);
        } else if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                // Any "item" value is checked and fails if it is not a string. "result" is checked
                // only when it is a string, so an object result is left to the recursion below,
                // which then checks its own "item".
                if ((field.getKey().equals("item") || (field.getKey().equals("result") && field.getValue().isJsonPrimitive()
                        && field.getValue().getAsJsonPrimitive().isString())) && !(field.getValue().isJsonPrimitive()
                        && field.getValue().getAsJsonPrimitive().isString()
                        && registered.test(field.getValue().getAsString())))
                    throw new IllegalArgumentException("Unknown or invalid item reference: " + field.getValue());
                // Recursion also runs on values already checked; for a string primitive it does
                // nothing.
                validate(field.getValue(), registered);
            }
        }
    }

    private RecipeItemReferences() {}
}
