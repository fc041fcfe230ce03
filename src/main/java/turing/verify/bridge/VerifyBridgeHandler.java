/*
 * Starts a new verification from the page. It reads the "params" string, builds a non-cancelable,
 * non-auto-closing VerifyDataRequest, dismisses the current dialog and submits the request to
 * VerifyManager on the same activity. The callback answers the original bridge message with code 1
 * and {"result": code}.
 */
package turing.verify.bridge;

import androidx.annotation.Nullable;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyCallback;
import app.turing.verify.VerifyDialog;
import app.turing.verify.VerifyManager;
import verify.dialog.request.TuringRequest;
import verify.dialog.request.VerifyDataRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyBridgeHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 ctx, BridgeMessage message) {
        try {
            JSONObject payload = new JSONObject(message.body);
            // A missing "params" throws JSONException, which is logged, and no new verification
            // starts.
            String params = payload.getString("params");
            VerifyCallback callback = new VerifyCallback() {
                @Override
                public void onResult(int code, @Nullable JSONObject response) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("result", code);
                        message.respond(1, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFinish(int code, @Nullable JSONObject response) {
                   // onFinish answers through onResult as well, so the message is responded to on
                   // both calls.
                   this.onResult(code, response);
                }
            };
            // The context must be a VerifyDialog.DialogBridgeContext. Any other BridgeContext2
            // makes this cast throw ClassCastException, which is not caught here.
            VerifyDialog.DialogBridgeContext context = (VerifyDialog.DialogBridgeContext) ctx;
            TuringRequest request = new VerifyDataRequest(params);
            request.cancelable = false;
            request.autoClose = false;
            // submit new verify
            context.dismiss();
            // The activity is read after dismiss, so getActivity must still return it once the
            // dialog is dismissed.
            VerifyManager.InstanceHolder.instance.verify(context.getActivity(), request, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
