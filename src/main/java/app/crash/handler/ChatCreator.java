/*
 * Handles an email entered in the chat dialog by sending a create-chat request built from the
 * crash activity's report fields. CreateChatSuccessConsumer and CreateChatFailureConsumer then
 * show the result as a toast.
 */
package app.crash.handler;

import android.text.TextUtils;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.customactivityoncrash_implement.bean.CrashCreateChatRequestBean;
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import app.crash.api.CrashApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatCreator implements CustomErrorActivity.EmailCallback{

    public final CustomErrorActivity activity;

    public ChatCreator(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailEntered(String email) {
        String msg;
        // An empty or null email stops here with a toast and sends no request, so the dialog stays
        // open.
        if (TextUtils.isEmpty(email)) {
            msg = "input user email prefix must not be null";
            UIUtils.displayToast(this.activity, msg);
        } else {
            // A new proxy is made from the activity's Retrofit on each call, and nothing is sent
            // until subscribe.
            CrashApi crashApi = (CrashApi) activity.retrofit.create(CrashApi.class);
            // The build type string comes from debugMode: true gives "debug" and false gives
            // "release".
            CrashCreateChatRequestBean crashCreateChatRequestBean = new CrashCreateChatRequestBean(this.activity.stackTrace, email, this.activity.aid,
                    this.activity.channel, activity.buildInfo, this.activity.debugMode ? "debug" :
                    "release", this.activity.gitSha, this.activity.did);
            // The request runs on the io scheduler and its results arrive on the main thread,
            // which the consumers' toasts and dialog dismissal need.
            crashApi.createChat(crashCreateChatRequestBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreateChatSuccessConsumer(this), new CreateChatFailureConsumer(this));
        }

    }
}
