package com.bytedance.geckox;

/**
 * The resource updater's global configuration, as a GeckoConfigProvider supplies it. No caller
 * reads a member of it yet.
 */
public class GeckoGlobalConfig {
}
