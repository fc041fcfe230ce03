/*
 * Keeps the set of websocket apps as a JSON array string in ConnectionState and rebuilds a map
 * from that string. loadApps parses each stored object into an SsWsApp, and saveApps writes each
 * app out with toJson. Both paths pass entries through isValid, so an app that fails its checks is
 * dropped when loading and when saving. Loaded apps are keyed by WsChannelService.getClientKey.
 */
package app.wschannel.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.wschannel.WsChannelMultiProcessSharedProvider;
import com.bytedance.common.wschannel.app.IWsApp;
import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.server.WsChannelService;

import app.wschannel.ConnectionState;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WsAppStore implements AppStore {

    public static final String TAG = "o";
    public final Context context;

    public WsAppStore(Context context) {
        this.context = context;
    }

    @Override
    public Map<Integer, IWsApp> loadApps() {
        // LinkedHashMap keeps the stored array order. If two entries give the same client key, the
        // later one replaces the earlier value but stays in the earlier position.
        Map<Integer, IWsApp> apps = new LinkedHashMap<Integer, IWsApp>();
        try {
            String allWss = ConnectionState.getInstance(this.context).getWsApps();
            Logger.d(TAG, "load from sp : " + allWss);
            // When nothing has been stored, the result is an empty map, not an error.
            if (TextUtils.isEmpty(allWss)) {
                return apps;
            }
            JSONArray jsonArray = new JSONArray(allWss);
            int len = jsonArray.length();
            if (len <= 0) {
                return apps;
            }
            JSONObject jsonObject = null;
            SsWsApp app = null;
            for (int i = 0; i < len; i++) {
                jsonObject = jsonArray.optJSONObject(i);
                app = new SsWsApp();
                app.parseFromJson(jsonObject);
                if (!isValid(app)) {
                    continue;
                }
                apps.put(WsChannelService.getClientKey(app), app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }

    @Override
    public void saveApps(Map<Integer, IWsApp> apps) {
        if (apps == null) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        // The walk over the map runs under the WsChannelService class lock, so other code that
        // synchronizes on that class cannot run during it.
        synchronized (WsChannelService.class) {
            for (Map.Entry<Integer, IWsApp> entry : apps.entrySet()) {
                try {
                    if (!isValid(entry.getValue())) {
                        continue;
                    }
                    jsonArray.put(entry.getValue().toJson());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            Logger.d(TAG, "save to sp : " + jsonArray.toString());
            ConnectionState state = ConnectionState.getInstance(this.context);
            String wsApps = jsonArray.toString();
            WsChannelMultiProcessSharedProvider.a editor = state.sharedProvider.a();
            editor.b.put("ws_apps", wsApps);
            editor.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts an app only when channel id, app id, app version and FPID are all positive, app key,
     * device id and install id are non-empty, there is at least one connect URL, and platform is
     * exactly 0. For example, a channelId of 0 or a platform of 1 rejects the app.
     */
    public final boolean isValid(IWsApp app) {
        if (app == null) {
            return false;
        }
        if (app.getChannelId() <= 0) {
            return false;
        }
        if (app.getAppId() <= 0) {
            return false;
        }
        if (StringUtils.isEmpty(app.getAppKey())) {
            return false;
        }
        if (app.getAppVersion() <= 0) {
            return false;
        }
        if (app.getConnectUrls().isEmpty()) {
            return false;
        }
        if (StringUtils.isEmpty(app.getDeviceId())) {
            return false;
        }
        if (app.getFPID() <= 0) {
            return false;
        }
        if (StringUtils.isEmpty(app.getInstallId())) {
            return false;
        }
        if (app.getPlatform() != 0) {
            return false;
        }

        return true;
    }
}
