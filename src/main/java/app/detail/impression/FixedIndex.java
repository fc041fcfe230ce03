/*
 * An Indexed item whose index is always the constant 2.
 */
package app.detail.impression;

public final class FixedIndex implements Indexed {

    @Override
    public int getIndex() {
        return this.index;
    }

    public final int index = 2;

}
