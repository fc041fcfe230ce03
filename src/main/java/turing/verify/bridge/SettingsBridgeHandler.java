/*
 * Answers every settings request at once with code 1 and null data, whatever the message carries.
 */
package turing.verify.bridge;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyConfig;
import app.turing.verify.VerifyManager;

public class SettingsBridgeHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 ctx, BridgeMessage message) {
        VerifyConfig config = VerifyManager.InstanceHolder.instance.callbacks;
        int ui_style = message.code;
        message.respond(1, null);
        return null;
    }
}
