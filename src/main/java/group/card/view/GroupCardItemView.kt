/*
 * Draws a white rounded card showing a group's icon, name, creator line, description and a
 * decorative image, and fills it from a GroupCardBean. All children sit in a FrameLayout, so their
 * vertical order comes only from their top margins, and the shared left margin lines them up in
 * one column. The child views are built once in the constructor and stored in lateinit fields.
 * bind can be called again on the same view to show another group, overwriting the text and image
 * it sets.
 */
package group.card.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.common.ui.styleTextView
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

open class GroupCardItemView(context: Context) : FrameLayout(context) {
    lateinit var groupIcon: AsyncImageView
    lateinit var groupName: TextView
    lateinit var establishInfo: TextView
    lateinit var groupDesc: TextView
    lateinit var decoration: ImageView

    init {
        background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
            setCornerRadius(Dimens.j.toFloat())
        }
        apply {
            groupIcon = AsyncImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            addView(groupIcon, FrameLayout.LayoutParams(Dimens.M0, Dimens.f0).apply {
                topMargin = Dimens.z
                leftMargin = Dimens.z
            })
            groupName = TextView(context).apply {
                setTextColor(Color.BLACK)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // Bolds through the paint rather than a bold typeface; textSize is read in scaled
                // pixels.
                paint.isFakeBoldText = true
                textSize = 16f
            }
            addView(groupName, FrameLayout.LayoutParams(-2, -2).apply {
                topMargin = Dimens.C0
                leftMargin = Dimens.z
            })
            establishInfo = TextView(context).apply {
                styleTextView(Dimens.X1, 12f, 1)
                ellipsize = TextUtils.TruncateAt.END
            }
            addView(establishInfo, FrameLayout.LayoutParams(-2, -2).apply {
                topMargin = Dimens.Z0
                leftMargin = Dimens.z
            })
            groupDesc = TextView(context).apply {
                styleTextView(Dimens.e2, 12f, 2)
                ellipsize = TextUtils.TruncateAt.END
            }
            addView(groupDesc, FrameLayout.LayoutParams(-2, -2).apply {
                topMargin = Dimens.i1
                leftMargin = Dimens.z
                // The right margin keeps the two-line description clear of the card's right edge
                // before it ellipsizes.
                rightMargin = Dimens.z
            })
            decoration = ImageView(context).apply {
                setImageResource(R.drawable.group_card_decoration)
            }
            addView(decoration, FrameLayout.LayoutParams(-2, -2).apply {
                topMargin = Dimens.U0
                leftMargin = Dimens.z
            })
            // Bottom padding adds space below the lowest child when the card wraps its height.
            setPadding(0, 0, 0, Dimens.l)
        }
    }

    fun bind(bean: GroupCardBean) {
        val group = bean.group
        // The name, like a non-blank description, goes through the highlight helper with the
        // bean's query.
        groupName.text = HighlightUtils.highlight(bean.query, group.name, Dimens.Y1)
        // isBlank treats empty and whitespace-only descriptions alike and shows the fixed fallback
        // text instead.
        if (group.desc.isBlank()) {
            groupDesc.text = "暂无简介"
        } else {
            groupDesc.text = HighlightUtils.highlight(bean.query, group.desc, Dimens.Y1)
        }
        groupIcon.setImageURI(group.avatar.url)
        groupIcon.setImageRadius(Dimens.h.toFloat())
        groupIcon.setPlaceHolderImage(R.drawable.group_placeholder_avatar)
        // Creator's nickname followed by a fixed suffix; an empty nickname leaves only the suffix.
        establishInfo.text = "${group.creator.nickname} 创建"
    }
}
