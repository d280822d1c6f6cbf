/*
 * Static tunables for the experience hunter mode: a switch, starting level, per-level XP, a decay
 * interval, and XP amounts per mob and advancement type.
 */
package com.ixlerix.nfafun.server.config;

public class ExperienceHunterConfig {
    public static boolean isExperienceHunterEnabled = false;

    public static int fixedXpPerLevel = 10;
    public static int initialLevel = 30;
    public static int levelDecayIntervalSeconds = 30;

    public static int animalXp = 3;
    public static int villagerXp = 5;
    public static int neutralXp = 7;
    public static int ironGolemXp = 10;

    public static int advancementTaskXp = 5;
    public static int advancementGoalXp = 15;
    public static int advancementChallengeXp = 30;

    public static int getLevelDecayIntervalTicks() {
        // Seconds become ticks at 20 per second, with a floor of 1 second: 30 gives 600, and 0
        // gives 20.
        return Math.max(1, levelDecayIntervalSeconds) * 20;
    }
}
