// Stand-in for Minecraft's ServerPlayerEntity (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    private final String name;
    private final class_2985 advancementTracker;
    private class_1934 gameMode = class_1934.field_9215;
    /** Host-side: the player's permission level (4 for an operator). */
    public int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.field_13987 = new class_3244(this);
        this.advancementTracker = new class_2985(this);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_2168 method_5671() {
        return new class_2168(method_5682(), this, permissionLevel, name);
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_48105(world, x, y, z, java.util.Set.of(), yaw, pitch);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void method_14252(int level) {
        field_7520 = level;
    }

    public void method_14228(int points) {
        field_7510 = Math.max(0.0f, Math.min((float) points / method_7349(), (method_7349() - 1.0f) / method_7349()));
    }

    public boolean method_7336(class_1934 gameMode) {
        if (this.gameMode == gameMode) return false;
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5716(class_1297 entityKilled, int score, class_1282 damageSource) {
        super.method_5716(entityKilled, score, damageSource);
    }

    /** Records where the player died and tells everyone the death message. */
    @Override
    public void method_6078(class_1282 damageSource) {
        method_43120(Optional.of(new class_4208(method_37908().method_27983(), method_24515())));
        super.method_6078(damageSource);
        // This stub broadcasts on every death, whereas Minecraft first checks the
        // showDeathMessages game rule.
        method_5682().method_3760().method_43514(damageSource.method_5506(this), false);
    }

    /** Called on the new player object at respawn; a dead player keeps no experience or items. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        method_43120(oldPlayer.method_43122());
        permissionLevel = oldPlayer.permissionLevel;
        gameMode = oldPlayer.gameMode;
        // A dead player's level and progress are dropped here even under the keepInventory game
        // rule, which in Minecraft carries them and the items over. The inventory is not copied in
        // either case.
        if (alive) {
            field_7520 = oldPlayer.field_7520;
            field_7510 = oldPlayer.field_7510;
        }
    }
}
