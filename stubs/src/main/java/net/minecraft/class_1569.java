// Stand-in for Minecraft's Monster (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public interface class_1569 {
}
