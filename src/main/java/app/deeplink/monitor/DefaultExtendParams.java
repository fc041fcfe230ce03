/*
 * Gives the monitor no extra parameters: each call returns a new empty map of common params, and
 * the session id is always null.
 */
package app.deeplink.monitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;

import java.util.HashMap;
import java.util.Map;

public final class DefaultExtendParams implements SDKMonitor.IGetExtendParams {
    @Override
    public Map<String, String> getCommonParams() {
        return new HashMap<>();
    }

    @Override
    public String getSessionId() {
        return null;
    }
}
