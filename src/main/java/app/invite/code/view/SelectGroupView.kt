package app.invite.code.view

import android.content.Context
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

/** The "pick another group" link under the confirm button; its parent handles the click. */
class SelectGroupView(context: Context) : TextView(context) {
    init {
        textSize = 14f
        setTextColor(Dimens.hintLinkColor)
        setText(R.string.select_other_group)
    }
}
