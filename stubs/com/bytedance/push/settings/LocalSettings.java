// Stand-in for the vendor push SDK's local settings: f() is the stored session id.
package com.bytedance.push.settings;

public interface LocalSettings {
    String f();
}
