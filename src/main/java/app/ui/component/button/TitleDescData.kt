package app.ui.component.button

/**
 * block takes no arguments, so the caller captures what it needs.
 */
data class TitleDescData(val text: String, val desc: String, val block: () -> Unit)

typealias TitleAndDesData = TitleDescData
