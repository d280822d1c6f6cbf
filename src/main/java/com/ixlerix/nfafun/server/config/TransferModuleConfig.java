/*
 * Static switch for the transfer module, off by default.
 */
package com.ixlerix.nfafun.server.config;

public class TransferModuleConfig {
    public static boolean isTransferEnabled = false;
}
