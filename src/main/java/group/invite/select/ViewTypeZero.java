/*
 * ViewType whose type code is always 0.
 */
package group.invite.select;

public final class ViewTypeZero extends ViewType {
    public ViewTypeZero() {
        super(0);
    }
}
