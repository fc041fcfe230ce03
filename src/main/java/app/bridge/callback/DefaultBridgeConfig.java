/*
 * Implements BridgeConfig2 with methods that ignore their arguments and store nothing.
 */
package app.bridge.callback;

public class DefaultBridgeConfig implements BridgeConfig2 {
    @Override public void setLevel(int lvl) { }
    @Override public void setSkipJsPrivilegeCheck(boolean skip) { }
}
