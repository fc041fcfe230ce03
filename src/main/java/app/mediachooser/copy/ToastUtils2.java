/*
 * Posts a ToastRunnable to the main-thread handler, so show may be called from any thread. A null
 * context is ignored, and the application context is passed on with no icon or custom colours.
 */
package app.mediachooser.copy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.ui.view.BaseToast;

@Deprecated
public class ToastUtils2 {

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static BaseToast currentToast;

    public static void show(Context context, String message, int duration) {
        if (context != null) {
            handler.post(new ToastRunnable(context.getApplicationContext(), message, duration, null, 0, 0));
        }
    }

    public ToastUtils2() {
    }
}
