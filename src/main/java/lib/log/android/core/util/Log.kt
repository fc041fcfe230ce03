package lib.log.android.core.util

/** The app's log front (app.toolkit.Logger2), under the name these callers import. */
typealias Log = app.toolkit.Logger2
