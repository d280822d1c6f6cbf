// Stand-in for Minecraft's DataFixTypes (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public enum class_4284 {
    field_19212
}
