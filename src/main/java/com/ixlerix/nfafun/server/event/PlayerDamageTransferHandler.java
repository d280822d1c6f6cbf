/*
 * Redirects damage a player is about to take onto a random other living player when
 * TransferModuleConfig allows it, and notifies both players through ActionBarManager. It returns
 * true once a target is chosen and false when it declines, which leaves the original damage to
 * proceed. A thread-local flag stops the damage dealt to the target from being transferred again.
 */
package com.ixlerix.nfafun.server.event;

import com.ixlerix.nfafun.server.config.TransferModuleConfig;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

public class PlayerDamageTransferHandler {

    // 防止转移出的伤害再次被转移
    private static final ThreadLocal<Boolean> IS_TRANSFERRING = ThreadLocal.withInitial(() -> false);
    /**
     * Shared across calls; the victim's own random source is not used.
     */
    private static final Random RANDOM = new Random();

    public static boolean tryTransferDamage(class_3222 victim, class_1282 source, float amount) {
        if (!TransferModuleConfig.isTransferEnabled) return false;

        // Set while method_5643 hits the target, so a nested call for that target returns false
        // and its damage is applied normally.
        if (IS_TRANSFERRING.get()) return false;

        // Sources of type class_8111.field_42347 and amounts above 10000 are never transferred.
        if (source.method_49708(class_8111.field_42347) || amount > 10000f) return false;

        List<class_3222> players = victim.method_5682().method_3760().method_14571();
        if (players.size() < 2) return false;

        List<class_3222> validTargets = players.stream()
                .filter(p -> p != victim && p.method_5805())
                .toList();

        if (validTargets.isEmpty()) return false;

        class_3222 target = validTargets.get(RANDOM.nextInt(validTargets.size()));

        float transferAmount = amount;

        // If method_6061 accepts the source nothing is passed on; otherwise absorption is spent
        // first. With 6 damage and 4 absorption, absorption becomes 0 and 2 is transferred; with 3
        // damage and 4 absorption, 1 absorption remains and 0 is transferred.
        if (amount > 0 && victim.method_6061(source)) {
            transferAmount = 0;
        } else if (amount > 0) {
            float absorption = victim.method_6067();
            if (absorption > 0) {
                float absorbed = Math.min(transferAmount, absorption);
                victim.method_6073(absorption - absorbed); // setAbsorptionAmount
                transferAmount -= absorbed;
            }
        }

        // The finally block resets the flag even if method_5643 throws, so later transfers on this
        // thread are not blocked.
        IS_TRANSFERRING.set(true);
        try {
            if (transferAmount > 0) {
                target.method_5643(source, transferAmount);
            }

            // 提示受害者
            ActionBarManager.send(victim,
                    class_2561.method_43470("§e[NFA] 你的伤害已转移给 " + target.method_5477().getString() + "!"),
                    95, 30
            );

            // 提示承受伤害的目标
            ActionBarManager.send(target,
                    class_2561.method_43470("§c[NFA] 你承受了来自 " + victim.method_5477().getString() + " 的伤害!"),
                    95, 30
            );
            // Returns true even when nothing reached the target, so the original damage is still
            // not applied in that case.
            return true;
        } finally {
            IS_TRANSFERRING.set(false);
        }
    }
}
