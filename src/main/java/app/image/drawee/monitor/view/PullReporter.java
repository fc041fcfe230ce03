package app.image.drawee.monitor.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Durations in nanoseconds of the drawee views' construction and setImageURI calls, collected for
 * the image monitor.
 */
public class PullReporter {
    private static final PullReporter INSTANCE = new PullReporter();

    public final List<Integer> initTimes = Collections.synchronizedList(new ArrayList<Integer>());
    public final List<Integer> setUriTimes = Collections.synchronizedList(new ArrayList<Integer>());
    public final List<Integer> updateVisibleTimes = Collections.synchronizedList(new ArrayList<Integer>());

    public static PullReporter getInstance() {
        return INSTANCE;
    }
}
