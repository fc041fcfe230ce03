package com.bytedance.ugc.ugcapi.view.top

import android.view.View

/**
 * A stateless View.OnClickListener whose only member is onClick.
 */
class AvatarDefaultClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        throw NullPointerException()
    }
}
