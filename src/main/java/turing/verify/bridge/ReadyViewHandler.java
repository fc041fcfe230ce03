/*
 * Tells the active verification dialog's request that the page is ready, but only when that
 * request is an EmptyRequest. With no active dialog or any other request type, nothing happens.
 */
package turing.verify.bridge;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyDialog;
import app.turing.verify.VerifyManager;
import verify.dialog.request.EmptyRequest;
import verify.dialog.request.TuringRequest;

public class ReadyViewHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        VerifyDialog verifier = VerifyManager.InstanceHolder.instance.getActiveVerifier();
        TuringRequest request = verifier != null ? verifier.request : null;
        if (request instanceof EmptyRequest) {
            ((EmptyRequest) request).ready();
        }
        return null;
    }
}
