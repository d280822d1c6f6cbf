/*
 * Server-side entry point that registers commands, then per-tick tasks, then connection events.
 */
package com.ixlerix.nfafun.server;

import com.ixlerix.nfafun.server.command.ModCommands;

public class ServerProxy {
    public static void init() {
        ModCommands.register();
        ModServerTasks.register();
        ModServerEvents.register();
    }
}
