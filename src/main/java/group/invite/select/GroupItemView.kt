/*
 * Builds one group row in code: a rounded avatar image followed by the group name, both centred
 * vertically in a horizontal LinearLayout over a themed background. GroupAdapter fills groupAvatar
 * and groupName on each bind.
 */
package group.invite.select

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

class GroupItemView(context: Context) : LinearLayout(context) {

    /**
     * Both views are assigned in init, so they are always set once the constructor returns.
     */
    lateinit var groupAvatar: AsyncImageView

    lateinit var groupName: TextView

    init {
        setBackgroundResource(R.drawable.bg_invite_switch_group)
        setPadding(
            Dimens.itemPaddingHorizontal,
            Dimens.itemPaddingVertical,
            Dimens.itemPaddingHorizontal,
            Dimens.itemPaddingVertical
        )

        groupAvatar = AsyncImageView(context).apply {
            setImageRadius(Dimens.avatarCornerRadius.toFloat())
        }
        addView(groupAvatar, LayoutParams(Dimens.avatarWidth, Dimens.avatarHeight).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        groupName = TextView(context).apply {
            paint.isFakeBoldText = true
            textSize = 14f
            // With maxLines 1, long names are cut at the end with an ellipsis instead of wrapping
            // and making the row taller.
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextColor(Color.BLACK)
        }
        addView(groupName, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            leftMargin = Dimens.smallSpacing
            gravity = Gravity.CENTER_VERTICAL
        })
    }
}
