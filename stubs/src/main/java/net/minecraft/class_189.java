// Stand-in for Minecraft's AdvancementFrame (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public enum class_189 {
    field_1254, field_1250, field_1249
}
