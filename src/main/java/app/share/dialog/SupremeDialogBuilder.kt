package app.share.dialog

/** The SupremeDialog builder, under the names some callers import. */
typealias SupremeDialogBuilder = SupremeDialog.Builder

typealias ConfirmDialogBuilder = SupremeDialog.Builder
