/*
 * Measures how deep a view hierarchy nests and logs the result, with an optional toast. When run,
 * it starts an AsyncTask that resolves the weakly held root view and calls
 * ViewDepthUtils.computeMaxDepth from depth 1 off the main thread, giving -1 if the view has been
 * collected. onPostExecute then reports the result on the main thread. Depths above 19 add a stack
 * overflow warning to the message.
 */
package d.c.f.b.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;

import java.lang.ref.WeakReference;

public final class ViewDepthChecker implements Runnable {
    /**
     * Weak, so a pending check does not keep the view alive.
     */
    public final WeakReference viewRef;
    public final Context context;
    public final String tag;
    public final boolean showToast;


    public ViewDepthChecker(WeakReference viewRef, Context context, String tag, boolean toast) {
        this.viewRef = viewRef;
        this.context = context;
        this.tag = tag;
        this.showToast = toast;
    }

    public void run() {
        new AsyncTask() {
            public Object doInBackground(Object[] params) {
                View hierarchyView = (View) viewRef.get();
                if (hierarchyView != null) {
                    return ViewDepthUtils.computeMaxDepth(context, hierarchyView, 1);
                }
                return -1;
            }

            public void onPostExecute(Object result) {
                Integer maxViewDepth = (Integer) result;
                super.onPostExecute(maxViewDepth);
                // Reports nothing when the view was gone (-1) or there is no context.
                if (context != null && maxViewDepth >= 0) {
                    // For example, depth 20 gets the warning and depth 19 does not. Both cases log
                    // under the same tag and toast only when showToast is set.
                    if (maxViewDepth > 19) {
                        String msg = tag + ", View depth: " + maxViewDepth + ", May cause StackOverflowError!!!";
                        if (showToast) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                        Logger.d("ViewDepthUtils", msg);
                    } else {
                        String msg = ViewDepthChecker.this.tag + ", View depth: " + maxViewDepth.intValue();
                        if (showToast) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                        Logger.d("ViewDepthUtils", msg);
                    }
                }
            }
        }.execute(new Void[0]);
    }
}
