package comment.core.stay;

import android.os.Bundle;

/**
 * Holds timing information in a bundle.
 */

public class TimingHolder {
    /**
     * Timing values live in this bundle, which starts out null.
     */
    public Bundle bundle;
}
