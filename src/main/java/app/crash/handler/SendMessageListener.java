/*
 * Sends the crash report to the entered email target. It builds the report, wraps it with the
 * email and a fixed "copy success" text in a send-message bean, and posts it through CrashApi. A
 * response closes the dialog, while an error is only logged.
 */
package app.crash.handler;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.ugc.customactivityoncrash_implement.bean.SendMessageToUserBean;
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import app.crash.api.CrashApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SendMessageListener implements CustomErrorActivity.EmailCallback  {
    public final CustomErrorActivity activity;

    public SendMessageListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmailEntered(String email) {
        // The report is built and logged before the empty check, so this happens even when no
        // request is sent.
        String buildResult = this.activity.buildReport();
        Log.d("nemo", "---nemo---> sendMessageToL: " + buildResult);
        // An empty email sends nothing and, unlike ChatCreator, shows no toast.
        if (!TextUtils.isEmpty(email)) {
            Log.e("nemo", "---nemo--->   copyLogButton  5 ");
            SendMessageToUserBean sendMessageToUserBean = new SendMessageToUserBean(email, buildResult, "copy success");
            CrashApi sendSuggestApi = (CrashApi)this.activity.retrofit.create(CrashApi.class);
            // The request runs on the io scheduler and delivers on the main thread, so
            // DismissDialogConsumer can close the dialog.
            sendSuggestApi.sendMessageToUser(sendMessageToUserBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DismissDialogConsumer( this.activity), CopyLogErrorConsumer.ERROR_LOGGER);
        }
    }
}
