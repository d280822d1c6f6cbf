package com.ixlerix.nfafun.server.config;

/**
 * 成就团灭模块配置类
 * 喵~ 存储该功能的开关信息
 */
public class AdvancementRaidConfig {
    // 该功能的全局开关
    public static boolean isAdvancementRaidEnabled = false;
}
