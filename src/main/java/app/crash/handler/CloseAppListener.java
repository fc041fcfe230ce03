/*
 * Ends the app from the crash screen on a click by finishing the activity and then killing its own
 * process.
 */
package app.crash.handler;

import android.os.Process;
import android.util.Log;
import android.view.View;

import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import java.util.Objects;

public final class CloseAppListener implements View.OnClickListener  {
    public final CustomErrorActivity activity;

    public CloseAppListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Throws NullPointerException right away if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        Log.d("nemo", "---nemo---> onCreate: 1111 3");
        this.activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
