package mvp.framework.ui.log

/** The app logger (app.toolkit.Logger2), under the package its callers import. */
typealias Logger2 = app.toolkit.Logger2
