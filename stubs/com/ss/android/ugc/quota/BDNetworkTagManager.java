// Stand-in for the vendor's network tag SDK: builds the request tag header from a context provider.
package com.ss.android.ugc.quota;

import android.util.Pair;

public class BDNetworkTagManager {
    private static final BDNetworkTagManager INSTANCE = new BDNetworkTagManager();

    public static BDNetworkTagManager getInstance() {
        return INSTANCE;
    }

    /** The header name and its value, "t=TRIGGER;n=NEW_USER" (new user as 1 or 0). */
    public Pair<String, String> buildBDNetworkTag(BDNetworkTagContextProviderAdapter provider) {
        return new Pair<>("x-tt-request-tag", "t=" + provider.triggerType() + ";n=" + (provider.markAsNewUser() ? 1 : 0));
    }
}
