// Stand-in for the plugin framework's error activity (com.bytedance.mira), started in place of a
// plugin activity whose APK is gone: it closes at once.
package com.bytedance.mira;

import android.app.Activity;
import android.os.Bundle;

public class MiraErrorBackupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
