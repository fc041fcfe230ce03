package app.toolkit

/** The app's log front (app.toolkit.Logger2), under the name these callers import. */
typealias Logger = app.toolkit.Logger2
