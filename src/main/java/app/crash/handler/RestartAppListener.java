/*
 * Restarts the app from the crash screen. On a click it starts the given activity class with
 * intent flags, then finishes the crash activity and kills the process.
 */
package app.crash.handler;

import android.content.Intent;
import android.os.Process;
import android.util.Log;
import android.view.View;

import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import java.util.Objects;

public final class RestartAppListener implements View.OnClickListener {
    public final  CustomErrorActivity activity;
    /**
     * A raw Class, supplied by the caller as the activity to launch.
     */
    public final Class activityClass;

    public RestartAppListener(CustomErrorActivity activity, Class activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
    }

    @Override
    public final void onClick(View v) {
        // Fails fast with NullPointerException when no activity was given.
        Objects.requireNonNull(this.activity);
        Log.d("nemo", "---nemo---> onCreate: 1111 2");
        // Start the target activity in a fresh task, then end this process.
        Intent intent = new Intent(this.activity, this.activityClass);
        // The first flag set is added before the start, and the second is added to the same intent
        // afterwards.
        intent.addFlags(268468224);
        this.activity.startActivity(intent);
        intent.addFlags(335577088);

        this.activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(10);
        this.activity.startActivity(intent);
    }
}
