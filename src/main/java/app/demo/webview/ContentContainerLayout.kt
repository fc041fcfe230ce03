/*
 * A vertical LinearLayout whose placeHolderView must be assigned before use, or reading it throws.
 */
package app.demo.webview

import android.content.Context
import android.widget.LinearLayout
import app.ui.component.PlaceHolderGroup

class ContentContainerLayout(context: Context) : LinearLayout(context) {
    lateinit var placeHolderView: PlaceHolderGroup

    init {
        orientation = VERTICAL
    }
}
