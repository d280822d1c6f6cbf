// Stand-in for Minecraft's DefaultedRegistry (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
