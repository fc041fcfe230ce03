// Stand-in for the push SDK's generated LocalSettings implementation: no session id is stored.
package com.bytedance.push.settings;

public class LocalSettings$$Impl implements LocalSettings {
    @Override
    public String f() {
        return null;
    }
}
