/*
 * Mutable on/off setting whose constructor sets the initial enabled state.
 */
package app.detail.config;

public class ToggleConfig {
    public boolean enabled;

    public ToggleConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
