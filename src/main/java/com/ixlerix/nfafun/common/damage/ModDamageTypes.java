/*
 * Holds the registry key for the mod's heart attack damage type, built from namespace "nfa_fun"
 * and path "heart_attack".
 */
package com.ixlerix.nfafun.common.damage;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public class ModDamageTypes {
    public static final class_5321<class_8110> HEART_ATTACK =
            class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("nfa_fun", "heart_attack"));

    /**
     * Private so this holder of static keys is never instantiated.
     */
    private ModDamageTypes() {
    }
}
