// Stand-in for Minecraft's Random (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    int method_43048(int bound);

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return random::nextInt;
    }

    static class_5819 method_43047() {
        return method_43049(new Random().nextLong());
    }
}
