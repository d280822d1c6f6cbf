// Stand-in for Minecraft's StatusEffect (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1291 {
    private final String id;

    public class_1291(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
