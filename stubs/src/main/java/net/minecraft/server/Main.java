// Stand-in for Minecraft's dedicated server start (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.standin.Loader;

/**
 * Runs the loader, creates the server on the world folder (-Dnfa.world, default "world"), lets the players
 * named on the command line join, then runs each line of standard input as a console command and advances
 * 20 ticks after it. End of input stops the server, which saves the world.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Loader.start(false);
        MinecraftServer server = new MinecraftServer(Path.of(System.getProperty("nfa.world", "world")));
        for (String name : args) {
            server.method_3760().join(name);
            System.out.println(name + " joined the game");
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.strip().replaceFirst("^/", "");
            if (command.isEmpty()) continue;
            System.out.println("> " + command);
            try {
                server.method_3734().method_9235().execute(command, server.method_3739());
            } catch (CommandSyntaxException e) {
                System.out.println("[error] " + e.getMessage());
            }
            for (int i = 0; i < 20; i++) server.tick();
        }
        server.stop();
        System.out.println("server stopped, world saved");
    }
}
