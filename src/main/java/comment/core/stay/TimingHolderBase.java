package comment.core.stay;

public class TimingHolderBase {

    /**
     * Stays 0 until set from outside; reset does not clear it.
     */
    public long timestamp = 0;

    /** Does nothing by default. */
    public void reset() {
    }

}
