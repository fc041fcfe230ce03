// Stand-in for the push SDK's one-pixel keep-alive activity (com.ss.android.message.sswo): it
// records itself in activityRef while open and closes at once.
package com.ss.android.message.sswo;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class SswoActivity extends Activity {
    public static WeakReference<SswoActivity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        finish();
    }
}
