/*
 * Holds process-wide static state for the player: a singleton, three bounded queues of network
 * quality scores, pool, sink and reporter objects, and a string-keyed bitrate table. Everything is
 * created once during class initialization, in textual order.
 */
package app.core.registry;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PlayerRegistry {

    public static final PlayerRegistry instance = new PlayerRegistry();
    
    /**
     * Each queue holds at most ten entries. Once a queue is full, offer returns false and add
     * throws.
     */
    public static final Queue<NetQualityScore> nqeDataQueue = new ArrayBlockingQueue<>(10);
    public static final Queue<NetQualityScore> speedDataQueue = new ArrayBlockingQueue<>(10);
    public static final Queue<NetQualityScore> mixedDataQueue = new ArrayBlockingQueue<>(10);

    static {
        // A main-looper handler is created; the instance is not kept.
        new Handler(Looper.getMainLooper());
    }

    public static TaskPool2 pool = new TaskPool2();
    public static TaskSink sink = new TaskSink();

    public static EventReporter reporter = new EventReporter();

    /**
     * mutableMapOf returns a mutable LinkedHashMap, so looking up key "3" gives 16000000, and
     * iteration keeps this insertion order.
     */
    public static Map<String, Integer> bitrateMap = MapsKt.mutableMapOf(
            new Pair<>("-999", 27000000),
            new Pair<>("-1", 13000000),
            new Pair<>("0", 20000000),
            new Pair<>("1", 29000000),
            new Pair<>("2", 13000000),
            new Pair<>("3", 16000000),
            new Pair<>("4", 19000000),
            new Pair<>("5", 22000000),
            new Pair<>("6", 25000000),
            new Pair<>("7", 30000000),
            new Pair<>("8", 36000000)
    );

    /**
     * This field refers to the very same map object, so a put through either field is seen through
     * both.
     */
    public static Map<String, Integer> bitrateNames = bitrateMap;

}
