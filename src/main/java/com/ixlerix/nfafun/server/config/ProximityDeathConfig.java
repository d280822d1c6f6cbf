/*
 * Static tunables for the proximity death timer, with helpers that turn seconds into
 * percent-per-second rates on a 0–100 scale.
 */
package com.ixlerix.nfafun.server.config;

/**
 * 眼球死亡计时配置
 */
public class ProximityDeathConfig {
    // 功能开关
    public static boolean isEnabled = false;
    
    // 检测范围（方块）
    public static double detectionRange = 10.0;
    
    // 完全满载时的累积时间（秒）- 可配置
    public static int fullAccumulationSeconds = 60;
    
    // 达到此秒数时触发 debuff
    public static int debuffThresholdSeconds = 10;
    
    // Debuff 持续时间（秒）
    public static int debuffDuration = 10;
    
    /**
     * 计算每秒累积的百分比
     */
    public static double getAccumulationPerSecond() {
        // With 60 seconds to fill, each second adds 100 / 60 ≈ 1.667 percent.
        return 100.0 / fullAccumulationSeconds;
    }
    
    /**
     * 计算每秒下降的百分比
     */
    public static double getDecayPerSecond() {
        // Decay reuses the fill rate, so emptying from 100 takes as long as filling.
        return getAccumulationPerSecond();
    }
    
    /**
     * 计算 debuff 触发阈值（百分比值）
     */
    public static double getDebuffThresholdValue() {
        // 10 seconds of a 60-second fill gives 10 * 100 / 60 ≈ 16.67 percent.
        return debuffThresholdSeconds * 100.0 / fullAccumulationSeconds;
    }
}
