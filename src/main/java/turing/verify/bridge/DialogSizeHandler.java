package turing.verify.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyDialog;

/** bytedcert.dialogSize: the page asks for its card size in dp; the dialog resizes its web view. */
public class DialogSizeHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        if (!(context instanceof VerifyDialog.DialogBridgeContext)) return null;
        try {
            JSONObject size = new JSONObject(message.body);
            VerifyDialog.resize(((VerifyDialog.DialogBridgeContext) context).getDialog(),
                    size.optInt("width"), size.optInt("height"), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
