/*
 * Shows a "retrace failed" toast on the crash activity when a retrace request ends in an error.
 * The throwable's details are neither shown nor logged.
 */
package app.crash.handler;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class RetraceFailureConsumer implements Consumer<Throwable>  {
    public RetraceFailureConsumer(CustomErrorActivity activity) {
        super();
        this.activity = activity;
    }

    public final CustomErrorActivity  activity;

    @Override
    public final void accept(Throwable throwable) {
        // A null activity makes this throw NullPointerException instead of showing the toast.
        Objects.requireNonNull(activity);
        UIUtils.displayToast(this.activity, "retrace failed ...");
    }
}
