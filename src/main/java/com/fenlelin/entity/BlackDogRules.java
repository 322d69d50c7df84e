/*
 * Stateless helpers for the black dog: clamp the skin index, decide when it vanishes, and give a
 * jaw value from the bite timer.
 */
package com.fenlelin.entity;

public final class BlackDogRules {
    public static int skin(int requested) {return requested >= 0 && requested < 5 ? requested : 0;}

    public static boolean vanishes(boolean day, boolean raining, boolean named) {return day && !raining && !named;}

    public static float jaw(int attackTimer) {return attackTimer > 0 ? 0.45f : 0f;}

    private BlackDogRules() {}}
