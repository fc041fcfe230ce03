package app.deeplink.fission;

import android.text.TextUtils;

import app.deeplink2.DeepLinkClipboardManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a zaltetra_data JSON payload: stores its ug_code, then reports attribution with no clip
 * data and an empty clipboard text, so no clipboard is cleaned.
 */
public class FissionCallbackTask implements Runnable {

    public final FissionHelper helper;
    public final String payload;

    public FissionCallbackTask(FissionHelper helper, String payload) {
        this.helper = helper;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(payload)) return;
        DeepLinkClipboardManager manager = DeepLinkClipboardManager.ManagerHolder.instance;
        if (manager == null) return;
        // The cast expects the handler registered under "fission" to be a FissionHandler.
        FissionHandler handler = (FissionHandler) manager.getHandler("fission");
        if (handler == null) return;
        // 解析邀请码
        String ugCode = handler.parseUgCode(payload);
        handler.saveInvitationCode(ugCode);
        if (!TextUtils.isEmpty((ugCode))) {
            // 上报归因
            JSONObject object = null;
            try {
                object = new JSONObject(payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            helper.reportAttribution(null, "", object);
        }
    }
}
