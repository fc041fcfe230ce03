/*
 * A RelativeLayout that carries a default selected index and an animating flag, which the
 * change-animation listener sets and clears.
 */
package com.bytedance.ugc.dockerview.coterie

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SimpleMultiSelectionSwitch(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    companion object {
        /**
         * Starting index for the listener's fromIndex and toIndex before a caller assigns them.
         */
        const val DEFAULT_INDEX = 0
    }

    // true while the change animation is running
    var animating = false
        set

}
