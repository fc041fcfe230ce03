/*
 * Empty type passed to bridge handlers; VerifyBridgeHandler casts it to
 * VerifyDialog.DialogBridgeContext.
 */
package app.turing.verify;

public interface BridgeContext2 {
}
