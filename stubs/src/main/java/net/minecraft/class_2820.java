// Stand-in for Minecraft's BookUpdateC2SPacket (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.List;

public record class_2820(int comp_2285, List<String> comp_2286) {
}
