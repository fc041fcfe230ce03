/*
 * Implements View.OnClickListener through a single onClick override.
 */
package com.bytedance.ugc.dockerview.top

import android.view.View

class TopLineClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        throw NullPointerException()
    }
}
