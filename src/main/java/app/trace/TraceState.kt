package app.trace

/** The start-up trace (app.toolkit.trace.TraceState), under the package these callers import. */
typealias TraceState = app.toolkit.trace.TraceState
