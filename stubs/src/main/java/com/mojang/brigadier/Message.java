// Stand-in for Mojang's Brigadier (com.mojang.brigadier), written for nfa_fun's stand-in host; not the real library.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
