// Stand-in for the push SDK's online settings (the server-sent push switches).
package com.bytedance.push.settings;

public interface PushOnlineSettings {
    /** Non-zero when the pull channel is enabled. */
    int u();

    /** Which proxy the push process uses: 0 none, 1-3 a proxy kind. */
    int K();

    /** Whether association starts are monitored. */
    boolean D();
}
