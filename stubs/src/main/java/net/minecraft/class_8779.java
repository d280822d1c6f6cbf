// Stand-in for Minecraft's AdvancementEntry (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public record class_8779(class_2960 comp_1919, class_161 comp_1920) {
}
