/*
 * Maps JS bridge method names to the BridgeHandler that serves each, alongside the owning
 * JsBridge. Each handler is a single instance created with the registry and reused for every call
 * to its name.
 */
package turing.verify.bridge;

import java.util.HashMap;

public class BridgeRegistry {
    public JsBridge host;
    /**
     * HashMap keys are unique, so putting the same name twice keeps only the later handler.
     */
    public HashMap<String, BridgeHandler> handlers = new HashMap<>();
    public BridgeRegistry(JsBridge host) {
        this.host = host;
        // JS bridge method names mapped to their native handlers
        this.handlers.put("bytedcert.dialogSize", new DialogSizeHandler());
        this.handlers.put("bytedcert.pageEnd", new PageEndHandler());
        this.handlers.put("bytedcert.getData", new GetDataHandler());
        this.handlers.put("bytedcert.getTouch", new TouchBridgeHandler());
        this.handlers.put("bytedcert.verifyResult", new VerifyResultHandler());
        this.handlers.put("bytedcert.h5_state_changed", new StateChangedHandler());
        this.handlers.put("bytedcert.eventToNative", new EventBridgeHandler());
        this.handlers.put("bytedcert.network.request", new NetworkBridgeHandler());
        this.handlers.put("bytedcert.getSettings", new SettingsBridgeHandler());
        this.handlers.put("bytedcert.verify", new VerifyBridgeHandler());
        this.handlers.put("bytedcert.readyView", new ReadyViewHandler());

    }
}
