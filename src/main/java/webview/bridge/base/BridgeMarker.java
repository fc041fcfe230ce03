/*
 * Empty marker interface with no members.
 */
package webview.bridge.base;

public interface BridgeMarker {
}
