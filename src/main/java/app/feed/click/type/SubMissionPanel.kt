/*
 * Builds a rounded card that holds a bold hint and a step indicator in a vertical container, with
 * a decorative image pinned to the top end over it. Mission rows come later through
 * updateSubMissions. That method appends them below the fixed children of the same container. It
 * keeps them in subMissionViews so a later call can remove just those rows and leave the hint and
 * indicator in place.
 */
package app.feed.click.type

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.click.MissionItemView
import app.group.list.GroupInfo2
import app.ui.component.StepIndicator
import com.android.community.supreme.generated.MissionOuterClass
import com.lorrarex.android.community.supreme.R

class SubMissionPanel(
    context: Context,
    group: GroupInfo2? = null,
    uncompleteSubMissionList: List<MissionOuterClass.SubMission> = emptyList()
): FrameLayout(context) {
    lateinit var container: LinearLayout
    /**
     * Holds only the mission rows, never the hint or indicator, so a rebuild removes exactly these
     * views from container.
     */
    var subMissionViews: MutableList<MissionItemView> = ArrayList()

    init {
        container = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.backgroundColor)
                setCornerRadius(Dimens.cornerRadius.toFloat())
            }
        }
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height. The container is added before
        // the image, so the image draws above it.
        addView(container, -1, -2)

        val ivBg = ImageView(getContext()).apply {
            setImageResource(R.drawable.group_mission_bg)
        }
        addView(ivBg, LayoutParams(
            Dimens.iconWidth,
            Dimens.iconHeight
        ).apply { gravity = Gravity.END })

        val tvHint = TextView(getContext()).apply {
            text = "识区成立啦！\n一起来启动你的识区吧。"
            textSize = 14f
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            setLineSpacing(Dimens.lineSpacingExtra.toFloat(), 1.0f)
        }.let {
            container.addView(it, LinearLayout.LayoutParams(
                -2, -2
            ).apply {
                leftMargin = Dimens.hintMargin
                topMargin = Dimens.hintMargin
            })
        }

        StepIndicator(getContext(), Dimens.backgroundColor).let {
            container.addView(it, LinearLayout.LayoutParams(
                -2, -2
            ).apply {
                leftMargin = Dimens.horizontalMargin
                topMargin = Dimens.cornerRadius.toInt()
            })
        }

        val hasUncompleteSubMission = uncompleteSubMissionList.isNotEmpty()
    }

    fun updateSubMissions(subMissionList: List<MissionOuterClass.SubMission>) {
        // Rows are rebuilt only when the count changes. With an equal count the existing rows stay
        // untouched, even if the missions themselves differ.
        if (subMissionViews.size != subMissionList.size) {
            subMissionViews.forEach { container.removeView(it) }
            subMissionViews.clear()

            subMissionList.forEachIndexed { index, item ->

                subMissionViews.add(MissionItemView(
                    getContext(),
                    // matched by SubMissionType ordinal
                    when (item.subMissionType?.ordinal) {
                        // Any ordinal other than 4, including a null type, falls back to the
                        // invite icon.
                        3 -> R.drawable.icon_mission_invite
                        4 -> R.drawable.icon_mission_config_bot
                        else -> R.drawable.icon_mission_invite
                    }
                ).apply {
                    container.addView(this, LinearLayout.LayoutParams(
                        -1, -2
                    ).apply {
                        leftMargin = Dimens.horizontalMargin
                        rightMargin = Dimens.horizontalMargin
                        // For three items, index 0 gets verticalMargin on top, and indices 1 and 2
                        // get horizontalMargin. Only index 2 gets verticalMargin at the bottom. A
                        // single item gets verticalMargin on both sides.
                        topMargin = if (index == 0) Dimens.verticalMargin else Dimens.horizontalMargin
                        bottomMargin = if (index == subMissionList.size-1) Dimens.verticalMargin else 0
                    })
                })
            }
        }
    }
}
