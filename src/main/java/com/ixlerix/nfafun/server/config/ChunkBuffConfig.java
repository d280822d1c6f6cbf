/*
 * Static fields holding the chunk buff switch, default off, and region size 3.
 */
package com.ixlerix.nfafun.server.config;

/**
 * Chunk Buff 功能的配置项。
 */
public class ChunkBuffConfig {
    public static boolean isChunkBuffEnabled = false;

    public static int regionSizeInChunks = 3;
}
