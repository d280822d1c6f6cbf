// Stand-in for Minecraft's CraftingRecipe (its result) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public interface class_3955 {
    class_1799 method_8110(class_7225.class_7874 registryLookup);
}
