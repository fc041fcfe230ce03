// Stand-in for the Gecko resource SDK's global manager. No resource package is fetched here and
// nothing initialises Gecko, so hasInit answers false.
package com.bytedance.geckox;

public final class GeckoGlobalManager {
    private static final GeckoGlobalManager INSTANCE = new GeckoGlobalManager();

    public static GeckoGlobalManager inst() {
        return INSTANCE;
    }

    public boolean hasInit() {
        return false;
    }
}
