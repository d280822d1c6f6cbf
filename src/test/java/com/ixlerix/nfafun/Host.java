/*
 * Starts the loader and then a server on a world folder, and drives that server for the tests.
 * Command strings go through the server's dispatcher, either as a given source or as the server's
 * method_3739 source. Ticks are advanced one at a time. A player's newest chat line and current
 * action bar are read back as plain strings.
 */
package com.ixlerix.nfafun;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Test helper: a stand-in server started the way the start command starts it (loader first). */
final class Host {
    private Host() {
    }

    static MinecraftServer server() {
        try {
            // Each call makes a new temporary folder, so servers built this way never share world
            // files.
            return server(Files.createTempDirectory("nfa-world"));
        } catch (IOException e) {
            // Rethrown unchecked so that callers such as field initializers need not declare
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

    static MinecraftServer server(Path worldFolder) {
        Loader.start(false);
        return new MinecraftServer(worldFolder);
    }

    static int run(MinecraftServer server, class_2168 source, String command) throws CommandSyntaxException {
        return server.method_3734().method_9235().execute(command, source);
    }

    static int console(MinecraftServer server, String command) throws CommandSyntaxException {
        return run(server, server.method_3739(), command);
    }

    static void ticks(MinecraftServer server, int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    static String lastChat(class_3222 player) {
        // Gives an empty string before any chat arrives; otherwise gives the last message in the
        // list, which is the newest.
        return player.chat.isEmpty() ? "" : player.chat.get(player.chat.size() - 1).getString();
    }

    static String actionBar(class_3222 player) {
        return player.actionBar.getString();
    }

    static String text(class_2561 text) {
        return text.getString();
    }
}
