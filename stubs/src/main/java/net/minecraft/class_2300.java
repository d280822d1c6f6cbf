// Stand-in for Minecraft's EntitySelector (a player name) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public record class_2300(String playerName) {
}
