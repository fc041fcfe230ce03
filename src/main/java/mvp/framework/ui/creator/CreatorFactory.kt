package mvp.framework.ui.creator

/** The creator marker (app.toolkit.CreatorFactory), under the package ContentArgs imports. */
typealias CreatorFactory<T> = app.toolkit.CreatorFactory<T>
