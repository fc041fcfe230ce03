/*
 * Single-method contract that reports, as a boolean, whether the implementer is ready.
 */
package app.ui.config.listener;

public interface ReadyCheck {
    boolean isReady();
}
