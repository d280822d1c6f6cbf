// Stand-in for Minecraft's GlobalPos (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) {
}
