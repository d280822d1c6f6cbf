// Stand-in for Minecraft's CraftingScreenHandler (the crafting result update) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1714 extends class_1703 {
    /** Puts the recipe's result, or nothing without a recipe, into result slot 0. */
    public static void method_17399(class_1703 handler, class_1937 world, class_1657 player, class_8566 craftingInventory, class_1731 resultInventory, class_8786<class_3955> recipe) {
        if (world.field_9236) return;
        resultInventory.method_5447(0, recipe == null ? class_1799.field_8037 : recipe.comp_1933().method_8110(null));
    }
}
