/*
 * Actions a dialog reports back to its owner through the button handlers.
 */
package app.common.json;

public interface DialogActionCallback {
    void confirm();

    void cancel();

    void mobEvent();
}
