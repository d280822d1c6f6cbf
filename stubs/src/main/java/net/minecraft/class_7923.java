// Stand-in for Minecraft's Registries (the item registry) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = class_1802.REGISTRY;
}
