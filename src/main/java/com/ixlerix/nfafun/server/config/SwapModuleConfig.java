/*
 * Static switch for the swap module, off by default.
 */
package com.ixlerix.nfafun.server.config;

public class SwapModuleConfig {
    public static boolean isSwapEnabled = false;
}
