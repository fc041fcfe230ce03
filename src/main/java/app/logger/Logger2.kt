package app.logger

/** The app's log front (app.toolkit.Logger2), under the name these callers import. */
typealias Logger2 = app.toolkit.Logger2
