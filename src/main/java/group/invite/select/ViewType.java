/*
 * Holds a fixed int type code given at construction.
 */
package group.invite.select;

public class ViewType {
    public final int type;

    public ViewType(int type) {
        this.type = type;
    }
}
