package turing.verify.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyCallback;
import app.turing.verify.VerifyDialog;

/**
 * bytedcert.verifyResult: the page's verdict goes to the dialog's listener once; an auto-closing
 * request then closes the dialog without a second (close) report.
 */
public class VerifyResultHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        if (!(context instanceof VerifyDialog.DialogBridgeContext)) return null;
        VerifyDialog dialog = ((VerifyDialog.DialogBridgeContext) context).getDialog();
        try {
            JSONObject result = new JSONObject(message.body);
            VerifyCallback listener = dialog.resultListener;
            dialog.resultListener = null;
            if (listener != null) listener.onResult(result.optInt("result"), result);
            if (dialog.request.autoClose) {
                dialog.suppressReport = true;
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
