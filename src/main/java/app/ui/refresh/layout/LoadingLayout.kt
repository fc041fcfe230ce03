package app.ui.refresh.layout

/** The pull-to-refresh loading header, under the name some callers import. */
typealias LoadingLayout = app.ui.refresh.loading.LoadingLayout
