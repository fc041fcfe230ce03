package app.log

/** TLog's name for a log call kept until ALog is ready. */
typealias PullLifecycleObserver = log.core.pending.PendingLogItem
