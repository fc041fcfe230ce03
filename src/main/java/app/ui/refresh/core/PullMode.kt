package app.ui.refresh.core

/** The pull mode of a pull-to-refresh view, under the name some callers import. */
typealias PullMode = app.ui.refresh.PullToRefresh.PullMode
