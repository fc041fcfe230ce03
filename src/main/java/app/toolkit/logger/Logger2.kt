package app.toolkit.logger

/** The same log front as app.toolkit.Logger2, under the package some callers import. */
typealias Logger2 = app.toolkit.Logger2
