// Stand-in for Minecraft's RegistryWrapper (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
