// Stand-in for the game's net.minecraftforge.common.util.RecipeMatcher (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** One-to-one matching of inputs to tests, in any order (augmenting paths). */
public class RecipeMatcher {
    /** ret[input] = index of the test it matched, or null when the inputs cannot be matched to all tests one to one. */
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        int count = inputs.size();
        if (count != tests.size()) return null;
        int[] testOf = new int[count];
        int[] inputOf = new int[count];
        Arrays.fill(testOf, -1);
        Arrays.fill(inputOf, -1);
        for (int input = 0; input < count; input++)
            if (!assign(input, inputs, tests, testOf, inputOf, new boolean[count])) return null;
        return testOf;
    }

    private static <T> boolean assign(int input, List<T> inputs, List<? extends Predicate<T>> tests, int[] testOf, int[] inputOf, boolean[] seen) {
        for (int test = 0; test < tests.size(); test++) {
            if (seen[test] || !tests.get(test).test(inputs.get(input))) continue;
            seen[test] = true;
            if (inputOf[test] < 0 || assign(inputOf[test], inputs, tests, testOf, inputOf, seen)) {
                testOf[input] = test;
                inputOf[test] = input;
                return true;
            }
        }
        return false;
    }
}
