/*
 * Static slot holding the shared ITTLynxApi instance, initially null.
 */
package valbera.core.holder;

import com.bytedance.sdk.valbera.api.ITTLynxApi;

public class ValbeRaHolder {
    public static ITTLynxApi api;

    public ValbeRaHolder() {
    }

}
