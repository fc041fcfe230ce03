package app.startup;

import com.ss.android.ugc.quota.BDNetworkTagContextProviderAdapter;

/**
 * Network tag provider that reports the new-user flag given at construction and always returns
 * trigger type 0.
 */
public final class NetworkTagProvider extends BDNetworkTagContextProviderAdapter {

    public final boolean newUser;

    public NetworkTagProvider(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public boolean markAsNewUser() {
        return newUser;
    }

    @Override
    public int triggerType() {
        return 0;
    }
}
