// Stand-in for Minecraft's Direction (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public enum class_2350 {
    field_11036
}
