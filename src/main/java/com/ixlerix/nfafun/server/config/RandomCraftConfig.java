/*
 * Holds the random craft switch and refresh period. Minutes become ticks, for example 5 → 6000,
 * with values below 1 counted as 1.
 */
package com.ixlerix.nfafun.server.config;

public class RandomCraftConfig {
    public static boolean isRandomCraftEnabled = false;

    public static int refreshIntervalMinutes = 5;

    public static int getRefreshIntervalTicks() {
        return Math.max(1, refreshIntervalMinutes) * 20 * 60;
    }
}
