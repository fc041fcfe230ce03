// Stand-in for the plugin framework's redirect activity (com.bytedance.mira.stub), the host
// activity that an intent for an unloaded plugin activity is sent to: it closes at once.
package com.bytedance.mira.stub;

import android.app.Activity;
import android.os.Bundle;

public class RedirectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
