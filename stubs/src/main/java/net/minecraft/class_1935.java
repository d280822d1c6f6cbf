// Stand-in for Minecraft's ItemConvertible (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
