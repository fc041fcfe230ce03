/*
 * Handles "callNative" events by looking up a module in the page's native registry by moduleId and
 * invoking methodId with the "params" array from the first event argument. The event counts as
 * handled only when invoke returns without throwing.
 */
package app.lorvetra.event;

import android.text.TextUtils;
import android.view.View;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.event.NativeModuleRegistry;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeCallEventExecutor<BizInfo> implements EventExecutor<BizInfo> {

    @Override
    public boolean handleEvent(BizInfo bizInfo, View rootView, EventInfo eventInfo, String subscribe) {
        // With no page context, returns false before the event name is checked. eventInfo must be
        // non-null, because its fields are read directly.
        PageContext pageContext = LorveTraUtils.getLorveTraContext(rootView);
        if (pageContext == null) {
            return false;
        }
        if (!TextUtils.equals("callNative", eventInfo.event)) {
            return false;
        }
        JSONObject params = eventInfo.getParams();
        String moduleId = params.optString("moduleId");
        String methodId = params.optString("methodId");
        if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(methodId)) {
            return false;
        }

        NativeModuleRegistry registry = pageContext.nativeBridge;
        // Null when "params" is missing or is not an array.
        JSONArray args = params.optJSONArray("params");
        NativeModuleRegistry.NativeModule module = registry.modules.get(moduleId);
        if (module == null) {
            return false;
        }
        try {
            module.invoke(methodId, args);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
