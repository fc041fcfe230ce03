// Stand-in for the push SDK's pass-through activity, which forwards a push's intent and stays under the app's pages.
package com.bytedance.push.notification;

import android.app.Activity;

public class PassThoughActivity extends Activity {
}
