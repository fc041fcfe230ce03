package tlog.cache;

import app.log.PullLifecycleObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PendingLogRegistry {

    public static final PendingLogRegistry instance = new PendingLogRegistry();

    /**
     * Shared through a static field; the queue is unbounded and needs no external locking.
     */
    public static final ConcurrentLinkedQueue<PullLifecycleObserver> pendingItems = new ConcurrentLinkedQueue<>();

}
