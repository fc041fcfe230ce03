/*
 * Handles a tap on a push banner. If the banner has a click callback, it builds a small JSON extra
 * and reports the click to the message handler from ServiceRegistry. It then cancels the banner's
 * dismiss effect and launches the banner's intent through a PendingIntent. After a launch, it
 * cancels the matching system notification unless CommonConfig.blocked is set, and it reports
 * success or failure through FeedViewModel.reportClickResult.
 */
package app.push.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.View;

import app.push.common.config.CommonConfig;
import app.push.core.PushServiceImpl;
import app.push.core.ServiceHolder;
import push.core.ServiceRegistry;
import app.push.core.api.PushService;
import app.push.core.notification.PushBannerCallback;
import app.push.core.notification.PushMessageHandler;
import app.push.notify.callback.BannerClickCallback;
import app.push.support.log.SupportLog;
import app.text.util.builder.StringHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerClickListener implements View.OnClickListener {

    public final FeedViewModel banner;

    public BannerClickListener(FeedViewModel banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        SupportLog.info("PushBannerNotification", "onClick: on click of banner");
        BannerClickCallback clickCallback = this.banner.clickCallback;
        if (clickCallback != null) {
            // Assumes every click callback set on a banner is a PushBannerCallback, because any
            // other type throws ClassCastException here.
            PushBannerCallback bannerCallback = (PushBannerCallback) clickCallback;
            JSONObject extra = new JSONObject();
            try {
                extra.put("click_position", "banner");
                extra.put("push_style", bannerCallback.pushData.mBdPushStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushService pushService = ServiceHolder.service;
            Context context = bannerCallback.context;
            long messageId = bannerCallback.message.id;

            // If ServiceHolder.service is null, this throws before the dismiss effect is cancelled
            // and before the intent is launched.
            Objects.requireNonNull((PushServiceImpl) pushService);
            PushMessageHandler service = (PushMessageHandler) ServiceRegistry.sharedRegistry.get();

            service.handleMessageClick(context, messageId, null, null, false, extra);
        }
        // This runs whether or not a callback was present.
        this.banner.dismissEffect.cancel();
        // On API 23 and above, a second flag bit is combined with the one used on older versions.
        int flags = Build.VERSION.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728;
        try {
            PendingIntent.getActivity(this.banner.context, 0, this.banner.intent, flags).send(this.banner.context, 0, this.banner.intent);

            CommonConfig config = CommonConfig.getInstance();
            Objects.requireNonNull(config);
            // When blocked, the system notification is left in place and the click is reported as
            // a failure with reason "unknown".
            if (!CommonConfig.blocked) {
                FeedViewModel feedViewModel = this.banner;
                Objects.requireNonNull(feedViewModel);
                // The tag and notificationId must match the ones used when the notification was
                // posted. Failures here are swallowed so the success report still runs.
                try {
                    ((NotificationManager) feedViewModel.context.getSystemService("notification")).cancel("app_notify", feedViewModel.notificationId);
                } catch (Throwable ignored) {
                }
                FeedViewModel.reportClickResult(this.banner, true, "");

            } else {
                FeedViewModel.reportClickResult(this.banner, false, "unknown");

            }
        } catch (Exception e) {
            // Any exception from the launch is reported as a failure whose reason starts with
            // "exception:".
            FeedViewModel.reportClickResult(this.banner, false, StringHelper.builderOf("exception:").append(e.getLocalizedMessage()).toString());
        }
    }
}
