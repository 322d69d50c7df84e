/*
 * Maps a custom name to a small variant number by a case-insensitive match against fixed lists,
 * returning 0 for null or no match.
 */
package com.fenlelin.item;

public final class LegacyItemVariants {
	public static int sword(String customName) {
		if (customName == null) return 0;
		// A name matches when it is one of these first names followed by " Bat", in any case.
		for (String first : new String[] {"Corvin", "Tamsin", "Oren", "Linnea", "Pellam", "Brisa", "Quillon", "Darro"})
			if (customName.equalsIgnoreCase(first + " Bat")) return 1;
		return 0;
	}

	public static int eye(String customName) {
		if (customName == null) return 0;
		for (String value : new String[] {"Fenn", "Fennowick", "F3nn0w1ck"})
			if (value.equalsIgnoreCase(customName)) return 1;
		// The first list is checked first, so a name in both lists would give 1.
		for (String value : new String[] {"Wrenna", "Wren", "Wrenna77qx301942"})
			if (value.equalsIgnoreCase(customName)) return 2;
		return 0;
	}

	private LegacyItemVariants() {}
}
