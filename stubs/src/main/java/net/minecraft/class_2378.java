// Stand-in for Minecraft's Registry (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> {
    class_6880.class_6883<T> method_40290(class_5321<T> key);

    Optional<class_6880.class_6883<T>> method_10240(class_5819 random);
}
