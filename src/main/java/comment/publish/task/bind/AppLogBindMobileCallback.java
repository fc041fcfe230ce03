/*
 * Reports each step of the mobile-number binding dialog as an analytics event through
 * CommentAppLogManager, each event tagged with source "comment". onBind logs nothing. The nested
 * BindMobileSettings is a lazily created, process-wide holder for the dialog's title and
 * cancel-warning text, read once from comment settings.
 */
package comment.publish.task.bind;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.service.account.ICommentBindMobileCallback;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.settings.CommentSettingsManager;

import org.json.JSONObject;

public class AppLogBindMobileCallback implements ICommentBindMobileCallback {

    public final FragmentActivityRef activityRef;

    public AppLogBindMobileCallback(FragmentActivityRef activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Each event gets a new Bundle, so no event's parameters are shared with or changed by
     * another.
     */
    public final Bundle buildSourceBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "comment");
        return bundle;
    }

    @Override
    public void onShow() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_show", buildSourceBundle());
    }

    @Override
    public void onClose() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_verify_cancel", buildSourceBundle());
    }

    @Override
    public void onSendAuthCode() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_send_verification_code", buildSourceBundle());
    }

    @Override
    public void onConfirm() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_verify_confirm", buildSourceBundle());
    }

    @Override
    public void onBind() {
        //ignore
    }

    @Override
    public void onCancelUnbind() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_relieve_cancel", buildSourceBundle());
    }

    @Override
    public void onConfirmUnbind() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_relieve_confirm", buildSourceBundle());
    }

    @Override
    public void onCancelGiveUpOldAccount() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_bindaccount_tip_cancel", buildSourceBundle());
    }

    @Override
    public void onGiveUpOldAccount() {
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_bindaccount_tip_next", buildSourceBundle());
    }

    public static class BindMobileSettings {
        /**
         * volatile lets the unlocked null check in getInstance see a fully constructed instance
         * published by another thread.
         */
        public static volatile BindMobileSettings instance;
        public String title;
        public String cancelWarning;
        public Context context;

        /**
         * title and cancelWarning stay null when the settings object is null or reading it throws.
         */
        public BindMobileSettings(@Nullable Context context) {
            this.context = context;
            try {
                JSONObject commentBindMobileTextSettings = CommentSettingsManager.instance().getCommentBindMobileTextSettings();
                if (commentBindMobileTextSettings != null) {
                    // optString with a null fallback yields null, not an empty string, when the
                    // key is absent.
                    title = commentBindMobileTextSettings.optString("commont_bind_mobile_title", null);
                    cancelWarning = commentBindMobileTextSettings.optString("commont_bind_mobile_cancel_warming", null);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Only the first caller's context is stored; later calls return the same instance and
         * ignore their context.
         */
        public static BindMobileSettings getInstance(Context context) {
            // Double-checked locking: the outer check avoids taking the lock once the instance
            // exists, and the inner check stops two threads that both saw null from creating two
            // instances.
            if (instance == null) {
                synchronized (BindMobileSettings.class) {
                    if (instance == null) {
                        instance = new BindMobileSettings(context);
                    }
                }
            }
            return instance;
        }
    }
}
