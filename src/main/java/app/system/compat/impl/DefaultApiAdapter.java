package app.system.compat.impl;

import app.system.compat.ApiAdapter;

/**
 * Before Android 6: the daemon's death needs no handling, the system restarts sticky services.
 */
public class DefaultApiAdapter implements ApiAdapter {
    @Override
    public void onDaemonDead() {
    }
}
