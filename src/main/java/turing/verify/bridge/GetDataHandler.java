/*
 * Hands the message to the shared VerifyWorker as code 4 and returns null, so any reply comes
 * later from the worker.
 */
package turing.verify.bridge;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyWorker;

public class GetDataHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        VerifyWorker.InstanceHolder.instance.postMessage(4, message);
        return null;
    }
}
