/*
 * Dialog button handler that, when built with logCancel true, sends a cancel event with its
 * status, cancel type and source; otherwise it does nothing.
 */
package app.feed.tiktok.holder;

import android.content.DialogInterface;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPopupCancelListener implements DialogInterface.OnClickListener {

    public final boolean logCancel;

    public DownloadPopupCancelListener(BaseVideoViewHolder holder, boolean logCancel) {
        this.logCancel = logCancel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (logCancel) {
            JSONObject params = new JSONObject();
            JSONObject extra = new JSONObject();
            try {
                extra.put("status", "cancel");
                extra.put("cancel_type", "click_button");
                extra.put("source", "banner");
                // Only the extra object is sent; if put throws a JSONException, the stack trace is
                // printed and no event is sent.
                AppLogNewUtils.onEventV3("huoshan_app_download_popup", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
