package app.detail.impression;

public final class DefaultIndex implements Indexed {
    @Override
    public int getIndex() {
        return this.index;
    }

    // Bit 0 of the mask replaces the given index with the default 1.
    public DefaultIndex(int index, int mask) {
        if ((mask & 1) != 0) {
            index = 1;
        }
        this.index = index;
    }

    /**
     * Passes mask 1, so bit 0 is set and the index becomes 1 rather than 0.
     */
    public DefaultIndex() {
        this(0, 1);
    }

    public final int index;
}
