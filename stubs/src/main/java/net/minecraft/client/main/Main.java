// Stand-in for Minecraft's client start (net.minecraft.client.main.Main), written for nfa_fun's stand-in host; not the real client.
package net.minecraft.client.main;

import net.fabricmc.loader.standin.Loader;

/** Starts the mods as on a client (main, then client entrypoints) and returns; there is no game. Needs the stand-in agent. */
public final class Main {
    private Main() {}

    public static void main(String[] args) {
        Loader.start(true);
        System.out.println("client started");
    }
}
