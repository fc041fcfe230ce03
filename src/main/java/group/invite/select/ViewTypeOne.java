/*
 * ViewType whose type code is always 1.
 */
package group.invite.select;

public final class ViewTypeOne extends ViewType {
    public ViewTypeOne() {
        super(1);
    }
}
