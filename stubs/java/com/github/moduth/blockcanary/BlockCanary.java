// Stand-in for BlockCanary (main-thread block detector): watches nothing.
package com.github.moduth.blockcanary;

import android.content.Context;

public final class BlockCanary {
    private static final BlockCanary INSTANCE = new BlockCanary();

    private BlockCanary() {
    }

    public static BlockCanary install(Context context, BlockCanaryContext blockCanaryContext) {
        return INSTANCE;
    }

    /**
     * Does nothing here; BlockCanary's start begins watching main-thread blocks.
     */
    public void start() {
    }
}
