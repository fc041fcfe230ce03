package toolkit.util.log

/** The app's log front (app.toolkit.Logger2), under the name these callers import. */
typealias SLog = app.toolkit.Logger2
