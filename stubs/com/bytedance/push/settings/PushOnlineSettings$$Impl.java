// Stand-in for the push SDK's generated PushOnlineSettings implementation: no server switch is on.
package com.bytedance.push.settings;

public class PushOnlineSettings$$Impl implements PushOnlineSettings {
    @Override
    public int u() {
        return 0;
    }

    @Override
    public int K() {
        return 0;
    }

    @Override
    public boolean D() {
        return false;
    }
}
