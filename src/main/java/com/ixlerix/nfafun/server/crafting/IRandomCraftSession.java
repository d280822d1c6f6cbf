/*
 * Exposes a per-session map between class_1792 values, a way to clear it, and a long cycle value
 * that can be read and set.
 */
package com.ixlerix.nfafun.server.crafting;

import java.util.Map;

import net.minecraft.class_1792;

public interface IRandomCraftSession {
    Map<class_1792, class_1792> nfafun$getSessionMap();

    void nfafun$clearSessionMap();

    long nfafun$getSessionCycle();

    void nfafun$setSessionCycle(long cycle);
}
