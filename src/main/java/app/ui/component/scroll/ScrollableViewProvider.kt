package app.ui.component.scroll

/** What ScrollChecker asks for the view to check, under the name some callers import. */
typealias ScrollableViewProvider = ScrollChecker.ScrollableViewProvider
