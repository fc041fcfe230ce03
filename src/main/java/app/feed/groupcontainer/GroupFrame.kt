/*
 * A FrameLayout that starts hidden, so an empty group takes no space until a child is added.
 */
package app.feed.groupcontainer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class GroupFrame(context: Context) : FrameLayout(context) {
    init {
        visibility = View.GONE
    }
}
