package app.deeplink2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.deeplink.DeepLinkUtils;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

import org.json.JSONObject;

/**
 * Reads the install referrer that the Huawei app market keeps for this package (its content
 * provider answers the referrer, the click time and the install time) and reports it once; a
 * forced upload reports it again.
 */
public class HuaWeiReferrerManager {
    private static final String TAG = "HuaWeiReferrerManager";
    private static final Uri REFERRER_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
    private static final String SP_NAME = "deeplink_huawei_referrer";

    public static final class InstanceHolder {
        public static final HuaWeiReferrerManager instance = new HuaWeiReferrerManager();
    }

    public void uploadReferrer(Context context, boolean force) {
        if (context == null) {
            return;
        }
        if (!force && context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean("uploaded", false)) {
            return;
        }
        IDeepLinkDepend depend = DeepLinkUtils.getDeepLinkDepend();
        try (Cursor cursor = context.getContentResolver().query(REFERRER_URI, null, null,
                new String[]{context.getPackageName()}, null)) {
            if (cursor == null || !cursor.moveToFirst() || depend == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("referrer", cursor.getString(0));
            params.put("click_time", cursor.getString(1));
            params.put("install_time", cursor.getString(2));
            depend.onEvent("huawei_referrer", params);
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("uploaded", true).apply();
        } catch (Exception e) {
            DeepLinkUtils.logDebug(TAG, "no Huawei referrer: " + e);
        }
    }
}
