/*
 * Builds the row views shared by comment and reply lists, chosen by view type: a no-more footer
 * and a bold title row. Any other type throws RuntimeException, so subclasses check their own
 * types first and then delegate here. animateFooterIn plays the footer's scale-in at most once per
 * factory instance.
 */
package app.comment.scene

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.anim.AnimationCurves
import app.anim.config.CardType
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.footer.NoMoreItemView

open class ListViewFactory {

    /**
     * Set when the footer animation starts and never reset in this class, so later calls return
     * immediately.
     */
    protected var footerAnimated = false

    open fun createView(context: Context, type: Int): View {
        return if (type == CardType.TYPE_COMMENT_LIST_NO_MORE.value) {
            NoMoreItemView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else if (type == CardType.TYPE_COMMENT_LIST_TITLE_CARD.value) {
            TextView(context).apply {
                textSize = 17f

                setTextColor(Color.BLACK)
                paint.isFakeBoldText = true
                // RecyclerView.LayoutParams extends MarginLayoutParams, which lets this title row
                // carry margins on all four sides.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = Dimens.titleTopMargin
                    leftMargin = Dimens.horizontalMargin
                    rightMargin = Dimens.horizontalMargin
                    bottomMargin = Dimens.titleBottomMargin
                }
            }
        } else {
            throw RuntimeException("view type $type not handle")
        }
    }

    fun animateFooterIn(footer: View) {
        if (!footerAnimated) {
            footerAnimated = true
            // The footer is scaled to zero at once so it stays hidden during the 200 ms delay,
            // then grows to full size over 300 ms.
            footer.scaleX = 0f
            footer.scaleY = 0f
            MainThreadPoster.postFunctionDelayed(200L) {
                footer.animate().scaleX(1f).scaleY(1f).setInterpolator(AnimationCurves.standardCurve)
                    .setDuration(300).start()
            }

        }

    }
}
