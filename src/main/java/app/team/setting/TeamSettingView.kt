/*
 * Builds the team settings screen as one vertical column, in code. The column holds a title bar, a
 * section header, two tappable rows, a member-posting toggle, a second header and two more
 * tappable rows. Every row forwards its tap to the matching SettingCallback method. The presenter
 * decides what each tap does, including whether a toggle change sticks. setPublishEnabled is the
 * only way in for state: it sets the toggle from a boolean the presenter supplies.
 */
package app.team.setting

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.group.desc.GroupTitleView
import app.share.dialog.ConfirmDialogBuilder
import app.ui.button.SwitchView
import app.ui.settings.row.ToggleItemView
import ui.titlebar.TitleBar
import app.util2.StringLogUtils

class TeamSettingView(context: Context, val callback: SettingCallback) :
    LinearLayout(context) {

    /**
     * This is assigned inside init, so setPublishEnabled works as soon as the constructor returns.
     * The presenter also reads this field's switchButton to roll back a failed change.
     */
    lateinit var allowMemberPublish: ToggleItemView

    init {
        orientation = VERTICAL

        TitleBar(context).also {
            it.titleText = SpannableString("设置识区")
            it.titleTextSize = 16f
            it.titleTextColor = Color.BLACK
            // createTitleView runs after the text, size and colour are set.
            it.createTitleView()
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.titleTopMargin
                addView(it, this)
            }
        }

        TextView(context).apply {
            text = "基础"
            textSize = 12f
            val color = Dimens.sectionTitleColor
            // The helper applies the colour and returns wrap-content params. The left margin is
            // added to those params before the header is attached.
            StringLogUtils.setTextLayoutParams(this, color, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .also { params ->
                    params.leftMargin = Dimens.horizontalMargin
                    this@TeamSettingView.addView(this, params)
                }
        }

        // Each row builds its own LayoutParams. Inside apply, `this` is those params, so addView
        // attaches the row with these margins and this height.
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.itemHeight
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.groupTopMargin
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
            GroupTitleView(context, "编辑资料").also {
                // Tapping this row calls openGroupSettings, which opens the group-info editor.
                it.setNoDoubleClickListener { callback.openGroupSettings() }
                this@TeamSettingView.addView(it, this)
            }
        }

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.itemHeight
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.itemSpacing
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
            GroupTitleView(context, "成员").also {
                // Tapping this row calls openMemberSettings, which logs the click before opening
                // the member list.
                it.setNoDoubleClickListener { callback.openMemberSettings() }
                this@TeamSettingView.addView(it, this)
            }
        }

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.switchItemHeight
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.itemSpacing
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
            // The toggle's lambda passes the SwitchState it reports straight to
            // onPublishStateChanged. Whether the new state stays is decided there after the server
            // call.
            ToggleItemView(
                context,
                ToggleItemView.Params(
                    "允许所有成员发帖", { callback.onPublishStateChanged(it) },
                    true
                )
            ).also { item ->
                allowMemberPublish = item
                item.setHint {
                    // The hint opens a dialog with a title and one right button that has no click
                    // handler of its own.
                    ConfirmDialogBuilder(item.context).apply {
                        setTitle("关闭后，仅区长可以发帖")
                        setRightButton("我知道了", null)
                    }.build().show()
                }
                this@TeamSettingView.addView(allowMemberPublish, this)
            }
        }

        TextView(context).apply {
            text = "Bot设置"
            textSize = 12f
            // This header sets its colour directly. Its params add a top margin, which the first
            // header's params lack.
            setTextColor(Dimens.sectionTitleColor)
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .also { params ->
                    params.topMargin = Dimens.sectionTopMargin
                    params.leftMargin = Dimens.horizontalMargin
                    this@TeamSettingView.addView(this, params)
                }
        }

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.itemHeight
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.groupTopMargin
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
            GroupTitleView(context, "订阅源").also {
                // Tapping this row calls openGroupInfo, which opens the source list.
                it.setNoDoubleClickListener { callback.openGroupInfo() }
                this@TeamSettingView.addView(it, this)
            }
        }

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.itemHeight
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.itemSpacing
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
            GroupTitleView(context, "筛选规则").also {
                // Tapping this row calls openGroupMembers, which opens the post-rules page.
                it.setNoDoubleClickListener { callback.openGroupMembers() }
                this@TeamSettingView.addView(it, this)
            }
        }
    }

    /**
     * This method sets only the steady ON or OFF state, never the transition states the toggle
     * reports through the callback.
     */
    fun setPublishEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            allowMemberPublish.setState(SwitchView.SwitchState.ON)
        } else {
            allowMemberPublish.setState(SwitchView.SwitchState.OFF)
        }
    }

    /**
     * TeamSettingPage implements this interface. Each method is bound to exactly one row built in
     * init.
     */
    interface SettingCallback {

        fun onPublishStateChanged(state: SwitchView.SwitchState)

        fun openGroupMembers()

        fun openGroupSettings()

        fun openGroupInfo()

        fun openMemberSettings()
    }
}
