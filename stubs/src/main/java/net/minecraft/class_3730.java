// Stand-in for Minecraft's SpawnReason (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public enum class_3730 {
    field_16467
}
