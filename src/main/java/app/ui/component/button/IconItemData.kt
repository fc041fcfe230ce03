package app.ui.component.button

import androidx.annotation.DrawableRes

/**
 * icon must be a drawable resource id. block takes no arguments, so the caller captures what it
 * needs.
 */
data class IconItemData(@DrawableRes val icon: Int, val title: String, val block: () -> Unit)

typealias ImageAndDesData = IconItemData
