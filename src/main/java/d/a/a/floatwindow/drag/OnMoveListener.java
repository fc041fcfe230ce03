/*
 * Empty base type for the float window's move listener, extended by FloatMoveListener.
 */
package d.a.a.floatwindow.drag;

public abstract class OnMoveListener {
}
