// Stand-in for Minecraft's PositionFlag (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public enum class_2709 {
    field_12400
}
