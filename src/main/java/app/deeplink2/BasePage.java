package app.deeplink2;

import android.content.ClipData;
import android.text.TextUtils;

import app.deeplink.DeepLinkUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;

/**
 * Waits for the device id that the clipboard check sends: once the id is there, the zaltetra text
 * kept while it was missing is checked again.
 */
public class BasePage implements DeviceRegisterManager.a {
    @Override
    public void onDeviceRegistrationInfoChanged(String did, String iid) {
        final String text = ClipboardDeepLinkHandler.lastText;
        final ClipData clipData = ClipboardDeepLinkHandler.lastClipData;
        if (TextUtils.isEmpty(did) || TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardDeepLinkHandler.lastText = null;
        DeepLinkUtils.runAsync(() -> ClipboardDeepLinkHandler.getInstance().handleClipboardLink(text, clipData));
    }

    @Override
    public void onDidLoadLocally(boolean didChanged) {
    }

    @Override
    public void onRemoteConfigUpdate(boolean success, boolean changed) {
    }
}
