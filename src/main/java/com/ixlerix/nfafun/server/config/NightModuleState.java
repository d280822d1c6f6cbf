/*
 * Saved on/off flag for the night module. It uses the same save-and-load pattern as the item
 * clearer state but its own storage key.
 */
package com.ixlerix.nfafun.server.config;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class NightModuleState extends class_18 {
    /**
     * Starts enabled. That value survives when saved data has no "isEnabled" entry.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.method_80(); // 标记为需要保存存档
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // The key written here is the one createFromNbt checks, so the two must be renamed
        // together.
        nbt.method_10556("isEnabled", this.enabled);
        return nbt;
    }

    public static NightModuleState createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        NightModuleState state = new NightModuleState();
        if (nbt.method_10545("isEnabled")) {
            state.enabled = nbt.method_10577("isEnabled");
        }
        return state;
    }

    /**
     * Looks up the state under "nfa_fun_night_module". createFromNbt is used for saved data, and
     * the no-arg constructor otherwise.
     */
    public static NightModuleState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_3847(class_1937.field_25179).method_17983();
        class_18.class_8645<NightModuleState> type = new class_18.class_8645<>(
                NightModuleState::new,
                NightModuleState::createFromNbt,
                null
        );
        return persistentStateManager.method_17924(type, "nfa_fun_night_module");
    }
}
