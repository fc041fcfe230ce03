/*
 * Wraps one 12sp warning-colored TextView in a FrameLayout with small bottom padding; the list
 * adapter binds its note text into hintTextView.
 */
package app.opml.importer2

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens

class HintView(context: Context) : FrameLayout(context) {

	val hintTextView = TextView(context).apply {
		textSize = 12F
		setTextColor(Dimens.warningColor)
	}

	init {
		addView(hintTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
		setPadding(0, 0, 0, Dimens.paddingSmall)
	}
}
