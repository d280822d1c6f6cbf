// Stand-in for Minecraft's ScreenHandler (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public abstract class class_1703 {
}
