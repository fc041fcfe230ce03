package app.misc.base.config.props;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The apk's meta properties: json is the manifest's "meta_info" meta-data parsed as JSON
 * (e.g. {"meta_umeng_channel":"local_test"}), or null when absent or not JSON; map holds values
 * set at run time.
 */
public class TtProperties {
    public static volatile TtProperties instance;
    public JSONObject json;
    public final Map<String, Object> map = new HashMap<>();

    public TtProperties(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String info = meta != null ? meta.getString("meta_info") : null;
            if (info != null && !info.isEmpty()) {
                json = new JSONObject(info);
            }
        } catch (Exception ignored) {
        }
    }
}
