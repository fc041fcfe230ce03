package lib.android.support.text.search

/**
 * The search bar's default placeholder text, shared by the pages that open search: label holds
 * the text once it has been filled in, enabled tells whether it has been.
 */
var label: String = ""

var enabled: Boolean = false
