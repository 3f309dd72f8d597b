package com.teltano.stimart.utils;

import java.util.Random;

public class MathRandom {

    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int chooseRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
