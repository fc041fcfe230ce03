/*
 * Contract for one named JS bridge method: handle receives the bridge context and message and
 * returns a string or null.
 */
package turing.verify.bridge;

import app.turing.verify.BridgeContext2;

public interface BridgeHandler {
    String handle(BridgeContext2 context, BridgeMessage message);
}
