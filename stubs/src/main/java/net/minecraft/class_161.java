// Stand-in for Minecraft's Advancement (display and criteria) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public record class_161(Optional<class_185> comp_1913, Set<String> criteria) {
}
