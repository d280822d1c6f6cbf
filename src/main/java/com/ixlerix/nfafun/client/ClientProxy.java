/*
 * Client-side setup hook, called from NFAFunClient, that only logs a message.
 */
package com.ixlerix.nfafun.client;

import com.ixlerix.nfafun.common.Constants;

public class ClientProxy {
    public static void init() {
        Constants.LOGGER.info("初始化第四领域客户端逻辑");
    }
}
