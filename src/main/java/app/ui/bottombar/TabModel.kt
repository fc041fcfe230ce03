/*
 * Pairs a tab's displayed name with the value that logValueOf returns for it.
 */
package app.ui.bottombar

data class TabModel(val tabName: String, val logValue: String)
