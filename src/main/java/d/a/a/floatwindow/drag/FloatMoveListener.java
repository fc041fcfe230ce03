/*
 * Carries the FloatWindowManager to DragTouchListener, which reads its state before moving.
 */
package d.a.a.floatwindow.drag;

public class FloatMoveListener extends OnMoveListener {
    public final FloatWindowManager floatManager;

    public FloatMoveListener(FloatWindowManager floatManager) {
        this.floatManager = floatManager;
    }
}
