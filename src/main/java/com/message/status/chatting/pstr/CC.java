package com.message.status.chatting.pstr;

import java.util.Random;

/**
 * Interstitial ad counter shared by every screen: taps add to startAd, and an interstitial is
 * requested at maxBig taps, or earlier when a random number from minBig to maxBig matches.
 */
public class CC {

    public static int startAd = 0;
    public static int minBig = 3;
    public static int maxBig = 6;

    private static final Random random = new Random();

    /**
     * A random whole number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
