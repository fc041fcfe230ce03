/*
 * Declares a RelativeLayout subclass, built with a null context through a protected constructor,
 * whose description and icon setters have empty bodies.
 */
package com.bytedance.ugc.ugcapi.view

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.RelativeLayout

class UgcPublisherEntranceLayout protected constructor() : RelativeLayout(null)
 {
    var attrs: AttributeSet? = null

    fun setPublisherEntranceDesc(desc: String) {
    }

    fun setPublisherEntranceIcon(icon: Drawable) {
    }

}
