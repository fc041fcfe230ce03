/*
 * Builds a white card with rounded corners that holds a LightFeedLayout filling its whole area,
 * and fills that layout from a Feed.LightItem. bindLightItem sets the day, month and weekday from
 * the item's timestamp. It hands the idea text with a ContentTextUpdater to doOnNotBlank, sets the
 * post title and cover in the bottom bar, captions the tab with the group name and then shows the
 * container. The touch helpers report whether an event lands on the tab, or on a detail area that
 * can still scroll, so a parent can decide whether to take the gesture. Click handlers for the
 * bottom bar and the more button are passed through to the container.
 */
package app.clean.lightnum

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.community.util.doOnNotBlank
import app.community.util.isEventInViewArea
import app.feed.light.ui.ContentTextUpdater
import app.feed.light.ui.LightFeedLayout
import app.ui.component.PlaceHolderView
import com.android.community.supreme.generated.Feed
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class LightContentView(
        context: Context
) : PlaceHolderView(context) {

    lateinit var contentContainer: LightFeedLayout

    init {
        val round = Dimens.cornerRadius

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = round
        }

        contentContainer = LightFeedLayout(context)
        setContentView(contentContainer)

        addView(contentContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * Returns true only when the event falls inside detailContent and that view can still scroll
     * in the given direction (negative checks upward, positive downward, as with
     * canScrollVertically). A touch anywhere else returns false.
     */
    fun canDetailScroll(ev: MotionEvent, direction: Int): Boolean {
        return if (contentContainer.detailContent.isEventInViewArea(ev)) {
            contentContainer.detailContent.canScrollVertically(direction)
        } else {
            false
        }
    }

    fun isTouchOnTab(ev: MotionEvent): Boolean {
        return contentContainer.tab.isEventInViewArea(ev)
    }

    fun bindLightItem(lightItem: Feed.LightItem) {
        val detailContent = contentContainer.detailContent
        // bind date view
        lightItem.apply {
            // lightTime is read as seconds since the epoch, hence the multiplication by 1000 for
            // Date. A value of zero or less leaves the date, month and weekday views unchanged.
            if (lightTime > 0L) {
                val lightDate = Date(lightTime * 1000)
                // Fields are read in the fixed GMT+8 zone, so the shown day does not depend on the
                // device's zone; e.g. 16:00 UTC already counts as the next day.
                val timeZone = TimeZone.getTimeZone("GMT+8")

                val calendar = Calendar.getInstance(timeZone)
                calendar.time = lightDate
                detailContent.date.text = "${calendar.get(Calendar.DAY_OF_MONTH)}"
                // Calendar.MONTH is zero-based, so January (0) is shown as 1.
                detailContent.month.text = "${calendar.get(Calendar.MONTH) + 1}"
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7; shift so Monday is 1 and Sunday is 7
                val dayText = when ((calendar.get(Calendar.DAY_OF_WEEK) - 1).let {
                    // Only Sunday gives 0 after the shift (1 - 1), so it becomes 7 and every
                    // Calendar weekday lands in 1..7.
                    if (it == 0) 7 else it
                }) {
                    1 -> "星期一"
                    2 -> "星期二"
                    3 -> "星期三"
                    4 -> "星期四"
                    5 -> "星期五"
                    6 -> "星期六"
                    7 -> "星期日"
                    else -> error("un format day number")
                }

                detailContent.day.text = dayText
            }
        }

        // bind content
        lightItem.ideaContent.doOnNotBlank(ContentTextUpdater(detailContent, lightItem))

        // bottom bar
        contentContainer.detailFeedBottomBar.apply {
            postTitle.text = lightItem.post.title
            postIcon.setImageURI(lightItem.post.cover.url)
        }

        contentContainer.tab.setEditDate("点亮于「${lightItem.group.name}」")

        // The container is made visible only after every view above has been filled.
        contentContainer.visibility = View.VISIBLE
    }


    fun getIdeaContent(): String = contentContainer.detailContent.content.text.toString()

    fun setOnClickBottomBarListener(l: (View) -> Unit) {
        // The lambda is wrapped in ClickCallbackAdapter, and setting it replaces any earlier click
        // listener on the bottom bar.
        contentContainer.detailFeedBottomBar.setOnClickListener(ClickCallbackAdapter(l))
    }

    fun setOnClickLightMoreListener(l: (View) -> Unit) {
        contentContainer.setOnClickLightMoreListener(l)
    }
}
