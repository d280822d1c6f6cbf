// Stand-in for Mojang's Brigadier (com.mojang.brigadier), written for nfa_fun's stand-in host; not the real library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Simplified: parses exactly one space-free token. */
public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
