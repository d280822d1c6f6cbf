/*
 * Client entrypoint that logs a start message and hands client setup to ClientProxy.init, which
 * currently only logs.
 */
package com.ixlerix.nfafun;

import com.ixlerix.nfafun.client.ClientProxy;
import com.ixlerix.nfafun.common.Constants;

import net.fabricmc.api.ClientModInitializer;

public class NFAFunClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Constants.LOGGER.info("NFA (Fourth Domain) Client Initialization Started.");
        ClientProxy.init();
    }
}
