package app.wschannel.dispatch;

import com.bytedance.common.wschannel.app.IWsApp;

import java.util.Map;

/** Where the websocket channel keeps its registered apps, keyed by client key. */
public interface AppStore {
    Map<Integer, IWsApp> loadApps();

    void saveApps(Map<Integer, IWsApp> apps);
}
