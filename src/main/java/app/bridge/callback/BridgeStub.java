/*
 * Declares no fields or methods of its own, so it carries no behavior.
 */
package app.bridge.callback;

public class BridgeStub {
}
