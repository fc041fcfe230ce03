// Stand-in for the vendor's network tag SDK: tells the tag builder what triggered a request and whether the user is new.
package com.ss.android.ugc.quota;

public abstract class BDNetworkTagContextProviderAdapter {
    public abstract int triggerType();

    public boolean markAsNewUser() {
        return false;
    }
}
