/*
 * Network registration hook called at mod start; it registers nothing yet.
 */
package com.ixlerix.nfafun.common.network;

public class ModMessages {
    // 目前没有任何自定义网络包
    public static void register() {
    }
}
