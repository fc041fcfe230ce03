/*
 * Holds process-wide TLog state as static fields and defines no methods. The state is an LRU map
 * from string keys to integer levels, six priority queues of (string, int, int) triples, a count
 * map, the last flush time and a timestamp queue. Every caller shares the same objects.
 */
package tlog.cache;

import android.util.LruCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.Triple;

/**
 * TLog Cache
 */
public final class TLogCache {

    public static final TLogCache instance = new TLogCache();

    /**
     * Because sizeOf is not overridden, each entry counts as 1, so the 81st distinct key evicts
     * the least recently used one.
     */
    public static final LruCache<String, Integer> levelCache = new LruCache<>(80);
    /**
     * The capacity of 20 is only an initial size, and these queues grow without bound. Five of the
     * queues order by the triple's second value, so poll() returns the smallest one first.
     */
    public static final PriorityBlockingQueue<Triple<String, Integer, Integer>> firstQueue = new PriorityBlockingQueue<>(20, TripleComparator.secondComparator);
    public static final PriorityBlockingQueue<Triple<String, Integer, Integer>> firstHalfQueue = new PriorityBlockingQueue<>(20, TripleComparator.fifthComparator);
    public static final PriorityBlockingQueue<Triple<String, Integer, Integer>> secondQueue = new PriorityBlockingQueue<>(20, TripleComparator.firstComparator);
    public static final PriorityBlockingQueue<Triple<String, Integer, Integer>> secondHalfQueue = new PriorityBlockingQueue<>(20, TripleComparator.thirdComparator);
    public static final PriorityBlockingQueue<Triple<String, Integer, Integer>> thirdQueue = new PriorityBlockingQueue<>(20, TripleComparator.fourthComparator);
    /**
     * This is the only queue ordered by the triple's third value rather than its second.
     */
    public static final PriorityBlockingQueue<Triple<String, Integer, Integer>> thirdHalfQueue = new PriorityBlockingQueue<>(20, TripleComparator.sixthComparator);
    public static final ConcurrentHashMap<Integer, Integer> countMap = new ConcurrentHashMap<>();
    /**
     * Starts at the time the class is loaded, not at the first flush.
     */
    public static long lastFlushTime = System.currentTimeMillis();
    public static final ConcurrentLinkedQueue<Long> timestamps = new ConcurrentLinkedQueue<>();

}
