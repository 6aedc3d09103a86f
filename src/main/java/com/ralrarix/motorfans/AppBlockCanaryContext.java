package com.ralrarix.motorfans;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * BlockCanary settings of the app; the defaults are kept.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {
}
