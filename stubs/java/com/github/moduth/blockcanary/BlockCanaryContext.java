// Stand-in for BlockCanary: the settings an app hands to BlockCanary.install.
package com.github.moduth.blockcanary;

public class BlockCanaryContext {
}
