// Stand-in for Minecraft's GameMode (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9219
}
