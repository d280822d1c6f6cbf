// Stand-in for Minecraft's NbtElement (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
    byte method_10711();

    class_2520 method_10707();
}
