// Stand-in for Minecraft's DamageType (read from data/<namespace>/damage_type/<path>.json) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public record class_8110(String msgId, String scaling, float exhaustion) {
}
