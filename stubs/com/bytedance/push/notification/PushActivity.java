// Stand-in for the push SDK's notification activity, which opens a tapped push and stays under the app's pages.
package com.bytedance.push.notification;

import android.app.Activity;

public class PushActivity extends Activity {
}
