/*
 * Sets up the mod on every side: it logs a load message, then registers network messages,
 * initializes the common config, and finally registers server logic through ServerProxy, in that
 * order.
 */
package com.ixlerix.nfafun;

import com.ixlerix.nfafun.common.CommonConfig;
import com.ixlerix.nfafun.common.network.ModMessages;
import com.ixlerix.nfafun.server.ServerProxy;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFAFun implements ModInitializer {
    public static final String MOD_ID = "nfa_fun";
    /**
     * Built from the same "nfa_fun" identifier that Constants uses for its own logger.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("第四领域趣味玩法模组加载");

        // 注册网络 (所有端)
        ModMessages.register();

        // 初始化配置
        CommonConfig.init();

        // 注册服务端专属逻辑/事件 (Server-only logic)
        ServerProxy.init();
    }
}
