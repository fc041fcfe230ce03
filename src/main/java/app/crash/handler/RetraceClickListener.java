package app.crash.handler;

import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.customactivityoncrash_implement.bean.RetraceRequestBean;
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import app.crash.api.CrashApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Retrace button of the crash screen: sends the retrace request; a failure shows the
 * retrace-failed toast.
 */
public final class RetraceClickListener implements View.OnClickListener {
    public final CustomErrorActivity activity;

    public RetraceClickListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CrashApi crashApi = activity.retrofit.create(CrashApi.class);
        crashApi.retrace(new RetraceRequestBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> UIUtils.displayToast(activity, "retrace success"),
                        new RetraceFailureConsumer(activity));
    }
}
