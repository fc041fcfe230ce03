/*
 * A pager tab title that wraps a SimplePagerTitleView and lays a small red dot over its top-right
 * corner. Indicator callbacks and the text, color and click setters are passed on to the inner
 * title. The dot starts hidden, and outside code shows it through the public redSpot. Selecting
 * the tab tells the Callback whether the dot was showing, then hides it.
 */
package app.notice.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import app.anim.config.Dimens
import app.notice.center.NoticeCategory
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class NoticeTabView(
    context: Context,
    // 类型
    val noticeType: NoticeCategory,
    private val callback: Callback
) : RelativeLayout(context), IPagerTitleView {

    private var simplePagerTitleView: SimplePagerTitleView
    var redSpot: View

    init {
        simplePagerTitleView = SimplePagerTitleView(context)
        // The dot's ALIGN_RIGHT and ALIGN_TOP rules refer to id 1, so changing it here alone
        // detaches the dot from the title.
        simplePagerTitleView.id = 1
        val titleLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        titleLayoutParams.addRule(CENTER_IN_PARENT)
        addView(simplePagerTitleView, titleLayoutParams)
        redSpot = View(context)
        redSpot.background = GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            it.setColor(Dimens.redSpotColor)
            // A corner radius equal to the full dot size rounds the square background into a
            // circle.
            it.cornerRadius = Dimens.redSpotSize.toFloat()
        }
        redSpot.visibility = View.INVISIBLE
        val spotLayoutParams = LayoutParams(
            Dimens.redSpotSize,
            Dimens.redSpotSize
        )
        // The dot's right and top edges line up with the title's, so it sits inside the title's
        // top-right corner.
        spotLayoutParams.addRule(ALIGN_RIGHT, 1)
        spotLayoutParams.addRule(ALIGN_TOP, 1)
        addView(redSpot, spotLayoutParams)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        simplePagerTitleView.onDeselected(index, totalCount)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        simplePagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        simplePagerTitleView.onSelected(index, totalCount)
        // The dot state is read before it is hidden, so a tab that had a dot reports show = true
        // and one without reports false; this fires on every selection.
        callback.onSpotChanged(redSpot.visibility == View.VISIBLE, index)
        if (redSpot.visibility == View.VISIBLE) {
            redSpot.visibility = View.INVISIBLE
        }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        simplePagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight)
    }

    fun setNormalColor(normalColor: Int) {
        simplePagerTitleView.setNormalColor(normalColor)
    }

    fun setSelectedColor(selectedColor: Int) {
        simplePagerTitleView.setSelectedColor(selectedColor)
    }

    /**
     * Only the inner title gets the click listener, not this whole layout.
     */
    fun setOnClickListener(listener: () -> Unit) {
        simplePagerTitleView.setOnClickListener { listener() }
    }

    fun setText(text: String) {
        simplePagerTitleView.setText(text)
    }

    fun setTextSize(textSize: Float) {
        simplePagerTitleView.setTextSize(textSize)
    }

    interface Callback {
        fun onSpotChanged(show: Boolean, position: Int)
    }
}
