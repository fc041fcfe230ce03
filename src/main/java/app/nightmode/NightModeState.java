/*
 * Mutable holder for one flag saying whether night mode is enabled.
 */
package app.nightmode;

/**
 * @className: NightModeState
 */
public class NightModeState {

    public boolean enabled;

    public NightModeState(boolean enabled) {
        this.enabled = enabled;
    }
}
