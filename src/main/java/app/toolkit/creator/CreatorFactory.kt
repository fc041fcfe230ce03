package app.toolkit.creator

/** The creator marker (app.toolkit.CreatorFactory), under the package these callers import. */
typealias CreatorFactory<T> = app.toolkit.CreatorFactory<T>
