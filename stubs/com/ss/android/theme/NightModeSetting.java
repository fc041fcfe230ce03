// Stand-in for the vendor's night-mode setting (com.ss.android.theme): the screen follows the app's
// own night mode, so the automatic screen switch has nothing more to change.
package com.ss.android.theme;

import android.app.Activity;

public final class NightModeSetting {
    private static final NightModeSetting INSTANCE = new NightModeSetting();

    private NightModeSetting() {}

    public static NightModeSetting getInstance() {
        return INSTANCE;
    }

    public void changeScreenAuto(Activity activity) {
    }
}
