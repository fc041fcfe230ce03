/*
 * Contract that sets a bridge level and whether JS privilege checks are skipped.
 */
package app.bridge.callback;

public interface BridgeConfig2 {
    void setLevel(int lvl);
    void setSkipJsPrivilegeCheck(boolean skip);
}
