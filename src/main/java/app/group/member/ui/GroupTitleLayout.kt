/*
 * Vertical header that stacks a MemberMarkView above a bold, centered group title. All sizes come
 * from Dimens. The mark view gets an image spec with a rounded rect and a tag spec whose height
 * reuses the corner radius.
 */
package app.group.member.ui

import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.role.model.MemberMarkImageViewParams
import app.feed.role.model.MemberMarkTagViewParams
import app.feed.role.model.MemberMarkView
import com.bytedance.ugc.api.R

class GroupTitleLayout(context: Context) : LinearLayout(context) {

    /**
     * The title wraps to at most two lines, and longer text is cut with an ellipsis at the end.
     */
    val titleView = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(Dimens.titleWidth, Dimens.titleHeight).also {
            it.topMargin = Dimens.titleTopMargin
            it.bottomMargin = Dimens.titleBottomMargin
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        maxLines = 2
        setTextColor(resources.getColor(R.color.black))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.titleTextSize)
        getPaint().setFakeBoldText(true)
        ellipsize = TextUtils.TruncateAt.END
    }

    val chartContainer = MemberMarkView(
        MemberMarkImageViewParams(
            Dimens.imageWidth,
            RectF(Dimens.imageRectLeft, Dimens.imageRectTop, Dimens.imageRectRight, Dimens.imageRectBottom),
            Dimens.cornerRadius.toFloat()
        ),
        MemberMarkTagViewParams(
            FrameLayout.LayoutParams(Dimens.tagWidth, Dimens.cornerRadius.toInt()).also {
                it.topMargin = Dimens.tagTopMargin
            },
            Dimens.cornerRadius.toFloat()
        ),
        context
    )

    /**
     * Add order sets the stacking, so the mark view sits above the title.
     */
    init {
        orientation = VERTICAL
        addView(chartContainer)
        addView(titleView)
    }

}
