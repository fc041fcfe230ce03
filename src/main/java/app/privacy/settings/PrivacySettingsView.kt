/*
 * Builds the privacy settings screen as a vertical stack: a title bar offset below the status bar,
 * then three sections, each led by a header, in a fixed order. The personal-info section holds
 * four arrow rows followed by the clipboard toggle. The account section holds one arrow row, and
 * the publish section holds the pre-upload toggle. Each toggle's starting state comes from the
 * stored user info at construction, and each row's behaviour is handed to an action object given
 * this view. addItem and addSwitchItem only apply margins and append, so the order of calls in
 * init is the order on screen.
 */
package app.privacy.settings

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import account.login.UserManagerImpl
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.ui.button.SwitchView.SwitchState
import app.ui.settings.row.ArrowItemView
import app.ui.settings.row.ToggleItemView
import ui.titlebar.TitleBar

class PrivacySettingsView(context: Context) : LinearLayout(context) {

    /**
     * Clipboard toggle; it is built in init before any row is added but appended only after the
     * four personal-info rows.
     */
    lateinit var clipboardSwitchItem: ToggleItemView

    /**
     * Pre-upload toggle; it is created early, along with the clipboard toggle, and appended last,
     * under the publish header.
     */
    lateinit var preUploadSwitchItem: ToggleItemView

    init {
        orientation = VERTICAL

        val titleBar = TitleBar.Builder(context).apply {
            setTitleStyle("隐私设置")
            // Back handling is handed to BackAction, which receives this view.
            autoAddReturnIcon(this, BackAction(this@PrivacySettingsView))
        }.titleBar

        // Same status-bar offset as the permission screen: the margin is the system
        // status_bar_height dimension, or 0 if the resource is missing or the lookup throws.
        addView(titleBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight).apply {
            var statusBarHeight = 0
            try {
                //获取status_bar_height资源的ID
                val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    //根据资源ID获取响应的尺寸值
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            topMargin = statusBarHeight
        })

        // Read once here to choose the switch's initial state: true maps to ON and false to OFF.
        val isReadClipboardEnabled = UserManagerImpl.userStore.userInfo.clipboardPermissionEnabled

        val clipboardSwitchParams = ToggleItemView.Params(
            title = "允许读取剪切板",
            callback = ClipboardSwitchAction(this),
            defaultState = if (isReadClipboardEnabled) SwitchState.ON else SwitchState.OFF,
        )

        clipboardSwitchItem = ToggleItemView(context, clipboardSwitchParams).apply {
            // Attaches the hint action to the clipboard toggle only; the pre-upload toggle gets
            // none.
            setHint(ClipboardTipAction(this@PrivacySettingsView))
        }
        // The initial state mirrors publishPreuploadEnabled from the same user info: true gives ON
        // and false gives OFF.
        preUploadSwitchItem = ToggleItemView(
            context, ToggleItemView.Params(
                title = "提前上传内容，减少等待时间",
                callback = PreUploadSwitchAction(this@PrivacySettingsView),
                defaultState = if (UserManagerImpl.userStore.userInfo.publishPreuploadEnabled)
                    SwitchState.ON
                else
                    SwitchState.OFF
            )
        )

        // The first section header uses Dimens.topMargin; the later headers use secondTopMargin to
        // set the sections apart.
        TextView(context).apply {
            text = "个人信息"
            textSize = 12f
            setTextColor(Dimens.titleTextColor)
        }.also {
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = Dimens.topMargin
            layoutParams.bottomMargin = Dimens.bottomMargin
            layoutParams.marginStart = Dimens.horizontalMargin
            layoutParams.marginEnd = Dimens.horizontalMargin
            addView(it, layoutParams)
        }

        // These rows carry only a title and a tap action, with no hint title.
        addItem(
            ArrowItemView.Item(
                title = "个人信息收集设置",
                block = InfoCollectAction(this)
            )
        )

        addItem(
            ArrowItemView.Item(
                title = "个人信息查阅与管理",
                block = PersonalInfoAction(this)
            )
        )

        addItem(
            ArrowItemView.Item(
                title = "个人信息收集清单",
                block = PrivacyListAction(this)
            )
        )

        addItem(
            ArrowItemView.Item(
                title = "信息管理指引",
                block = InfoManageGuideAction(this)
            )
        )

        // Toggles go through addSwitchItem so they get a fixed row height.
        addSwitchItem(clipboardSwitchItem)

        TextView(context).apply {
            text = "账号相关"
            textSize = 12f
            setTextColor(Dimens.titleTextColor)
        }.also {
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = Dimens.secondTopMargin
            layoutParams.bottomMargin = Dimens.bottomMargin
            layoutParams.marginStart = Dimens.horizontalMargin
            layoutParams.marginEnd = Dimens.horizontalMargin
            addView(it, layoutParams)
        }

        // The account section holds only the deregistration row.
        addItem(
            ArrowItemView.Item(
                title = "账号注销",
                block = DeregisterAction(this)
            )
        )

        TextView(context).apply {
            text = "发布设置"
            textSize = 12f
            setTextColor(Dimens.titleTextColor)
        }.also {
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = Dimens.secondTopMargin
            layoutParams.bottomMargin = Dimens.bottomMargin
            layoutParams.marginStart = Dimens.horizontalMargin
            layoutParams.marginEnd = Dimens.horizontalMargin
            addView(it, layoutParams)
        }


        // Appended last, so it is the bottom child of the screen.
        addSwitchItem(preUploadSwitchItem)
    }

    /**
     * Appends an arrow row with wrap-content height and the shared bottom and side margins. Unlike
     * the permission screen's version, it adds no hint text and returns nothing.
     */
    fun addItem(item: ArrowItemView.Item) {
        val view = ArrowItemView(context, item)
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = Dimens.itemBottomMargin
            marginStart = Dimens.horizontalMargin
            marginEnd = Dimens.horizontalMargin
        }
        addView(view, layoutParams)
    }

    /**
     * Appends an already-built toggle with its height fixed to Dimens.itemHeight and the same
     * margins as the arrow rows. Pass each toggle only once, since a view can have just one
     * parent.
     */
    fun addSwitchItem(item: ToggleItemView) {
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Dimens.itemHeight
        )
        layoutParams.bottomMargin = Dimens.itemBottomMargin
        layoutParams.marginStart = Dimens.horizontalMargin
        layoutParams.marginEnd = Dimens.horizontalMargin
        addView(item, layoutParams)
    }

    companion object {
        const val DEFAULT_MARGIN = 0
    }

}
