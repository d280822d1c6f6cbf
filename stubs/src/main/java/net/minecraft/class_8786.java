// Stand-in for Minecraft's RecipeEntry (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public record class_8786<T>(class_2960 comp_1932, T comp_1933) {
}
