/*
 * Holds the item clearing timing as compile-time tick constants, where 20 ticks make one second.
 */
package com.ixlerix.nfafun.common;

// 定义配置数据结构
public class CommonConfig {
    // 物品清理间隔（20tick = 1秒，如设置300秒（5分钟）对应ticks）
    public static final int ITEM_CLEAR_INTERVAL_TICKS = 6000; // 自行修改配置
    /**
     * 6000 - 1200 = 4800 ticks, so the first warning comes 60 seconds before a clear.
     */
    public static final int ITEM_CLEAR_WARN_1_TICKS = ITEM_CLEAR_INTERVAL_TICKS - 1200; // 提前60秒警告
    /**
     * 6000 - 100 = 5900 ticks, so the second warning comes 5 seconds before a clear.
     */
    public static final int ITEM_CLEAR_WARN_2_TICKS = ITEM_CLEAR_INTERVAL_TICKS - 100;  // 提前5秒警告

    public static void init() {
        Constants.LOGGER.info("初始化通用配置");
    }
}
