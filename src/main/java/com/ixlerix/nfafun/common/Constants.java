/*
 * Shares the mod identifier and one logger, which the client and common classes use for logging.
 */
package com.ixlerix.nfafun.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "nfa_fun";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
}
