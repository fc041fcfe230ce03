/*
 * Singleton LogItemRegistry that exposes a thread-safe queue of pending log items. The queue is
 * static, so every reference shares it.
 */
package tlog.cache;

import log.core.pending.LogItemRegistry;
import log.core.pending.PendingLogItem;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PendingLogRegistry implements LogItemRegistry {

    public static final PendingLogRegistry instance = new PendingLogRegistry();

    public static final ConcurrentLinkedQueue<PendingLogItem> pendingItems = new ConcurrentLinkedQueue<>();

}
