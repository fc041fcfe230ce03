package app.toolkit.factory

/** The creator marker (app.toolkit.CreatorFactory), under the package MvpContext imports. */
typealias CreatorFactory<T> = app.toolkit.CreatorFactory<T>
