/*
 * Puts the demo activity's loading button into its loading state on click, then hands a result
 * callback to a loading task on the normal executor.
 */
package app.demo.click;

import android.view.View;

import com.android.community.supreme.business.ui.other.demo.ui.TestButtonActivity;
import com.bytedance.common.utility.concurrent.TTExecutors;

public final class LoadingClickListener implements View.OnClickListener {
    public final TestButtonActivity activity;
    public LoadingClickListener(TestButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getLoadingButton().startLoading();
        // Both outcomes cancel loading, so the button leaves its loading state whether the task
        // succeeds or fails.
        TestButtonActivity.ResultCallback callback = new TestButtonActivity.ResultCallback() {
            @Override
            public void onSuccess() {
                activity.getLoadingButton().cancelLoading();
            }
            @Override
            public void onFail() {
                activity.getLoadingButton().cancelLoading();
            }
        };
        // The task is submitted to the executor and not run inline, so the click returns without
        // waiting for it.
        TTExecutors.getNormalExecutor().execute(new LoadingTask(callback));
    }
}
