/*
 * Saved on/off flag for the item clearer. It is written under "isEnabled", read back by
 * createFromNbt, and fetched through getServerState under its own key.
 */
package com.ixlerix.nfafun.server.config;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class ItemClearerState extends class_18 {
    /**
     * Defaults to true, so the feature is on both for a new state and for saved data without the
     * key.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.method_80(); // 统一标记为需要保存存档
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        nbt.method_10556("isEnabled", this.enabled);
        return nbt;
    }

    public static ItemClearerState createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        ItemClearerState state = new ItemClearerState();
        // Without this key check, missing data would not fall back to the true default above.
        if (nbt.method_10545("isEnabled")) {
            state.enabled = nbt.method_10577("isEnabled");
        }
        return state;
    }

    /**
     * Builds the state type from the constructor and createFromNbt. "nfa_fun_item_clearer" must
     * differ from the other modules' keys so their saved data stays apart.
     */
    public static ItemClearerState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_3847(class_1937.field_25179).method_17983();
        class_18.class_8645<ItemClearerState> type = new class_18.class_8645<>(
                ItemClearerState::new,
                ItemClearerState::createFromNbt,
                null
        );
        return persistentStateManager.method_17924(type, "nfa_fun_item_clearer");
    }
}
