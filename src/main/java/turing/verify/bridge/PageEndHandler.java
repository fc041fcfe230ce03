package turing.verify.bridge;

import app.turing.verify.Analytics;
import app.turing.verify.BridgeContext2;

/** bytedcert.pageEnd: the page has finished; only the call is recorded. */
public class PageEndHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        Analytics.recordBridgeCall(false, "bytedcert.pageEnd");
        return null;
    }
}
