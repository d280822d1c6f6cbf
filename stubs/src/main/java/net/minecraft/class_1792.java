// Stand-in for Minecraft's Item (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final String id;
    private final int maxCount;

    public class_1792(String id, int maxCount) {
        this.id = id;
        this.maxCount = maxCount;
    }

    public int method_7882() {
        return maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return id;
    }
}
