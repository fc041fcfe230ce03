/*
 * Builds the community-creation screen in code: a title bar with a back arrow, then a placeholder
 * view whose content column holds the avatar picker, name field, description editor and confirm
 * area. Every user edit is forwarded to the CreateCallback passed in, and the owner reads the
 * current name and description back through getGroupName and groupDesc. The description editor
 * reports to this view through GroupDescView.DescListener, which relays to the same callback.
 */
package app.community.create

import account.login.UserService
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.group.desc.GroupDescView
import app.ui.button.SolidButton
import app.ui.component.PlaceHolderView
import d.b.a.a.c.a.avatar.AvatarView
import app.ui.component.input.GroupNameField
import app.util.toast
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class CommunityCreateView(
    context: Context,
    val callback: CreateCallback
) :
    LinearLayout(context), GroupDescView.DescListener {
    /**
     * Assigned first in init, because contentHolder's setup registers itself as this placeholder's
     * content view.
     */
    var placeHolder: PlaceHolderView
    private val contentHolder: LinearLayout
    private val groupAvatarEditor: AvatarView
    private val groupNameEditor: GroupNameField
    private val groupDescEditor: GroupDescView
    private val confirmContainer: FrameLayout
    val confirmBtn: SolidButton
    /**
     * Read from the editor on every access, so it always reflects the current text rather than a
     * saved copy.
     */
    val groupDesc: String
        get() = groupDescEditor.groupDesc

    fun getGroupName(): String {
        return groupNameEditor.getText()
    }

    fun setGroupHeaderIcon(uri: String) {
        groupAvatarEditor.setAvatar(uri)
    }

    fun setGroupHeaderIcon(newIcon: Bitmap) {
        groupAvatarEditor.setAvatar(newIcon)
    }

    /**
     * The description editor calls back here, and the text is passed straight to
     * onDescriptionSaved.
     */
    override fun onDescChanged(groupDesc: String) {
        callback.onDescriptionSaved(groupDesc)
    }


    init {
        orientation = VERTICAL

        val toolBar = TitleBar.Builder(context)

        toolBar.setTitleStyle("创建识区")

        toolBar.autoAddReturnIcon {
            // Unwrap the context to reach the hosting Activity
            var activityContext = context
            // Only one wrapper layer is removed, and a ContextThemeWrapper is kept as it is; an
            // Activity is itself a ContextThemeWrapper, so it is never unwrapped.
            if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                activityContext = activityContext.baseContext
            }
            (activityContext as? Activity)!!.onBackPressed()
        }

        addView(toolBar.titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.topSpacing
        })

        // It takes the full remaining height under the title bar, and the form below is shown
        // inside it rather than being added to this layout directly.
        placeHolder = PlaceholderErrorView(context)
        addView(placeHolder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topMargin = Dimens.placeHolderTopMargin
        })

        contentHolder = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            placeHolder.setContentView(this)
        }


        groupAvatarEditor = AvatarView(
            context,
            Dimens.avatarCornerRadius,
            false,
            R.drawable.create_group_avatar_placeholder,
            Dimens.avatarImageWidth,
            Dimens.avatarImageHeight,
            Dimens.avatarCameraLeftMargin,
            Dimens.avatarCameraTopMargin
        )
        groupAvatarEditor.setOnClickListener(ActionClickListener(this))

        contentHolder.addView(groupAvatarEditor, LayoutParams(Dimens.avatarBoxWidth, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        val nameLabel = TextView(context).apply {
            text = "名称"
            textSize = 14f
            setTextColor(Dimens.textColor)
        }
        // Each text change is sent to onNameChanged. Typing past 32 characters triggers the
        // max-count listener, which shows a toast.
        groupNameEditor = GroupNameField(context, nameLabel).apply {
            setHint("请填写你的识区名称")
            setMaxTextCount(32)
            setOnTextChangeListener { newText: String ->
                callback.onNameChanged(newText)
            }
            setOnTextMaxCountListener {
                toast("已达到最大字数")
            }
        }

        contentHolder.addView(
            groupNameEditor,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.nameTopMargin
                leftMargin = Dimens.sideMargin
                rightMargin = Dimens.sideMargin
                gravity = Gravity.CENTER_HORIZONTAL
            })
        // It starts with an empty description and uses this view as its listener, so both
        // onDescChanged and onLimitExceeded land here.
        groupDescEditor =
            GroupDescView(context, "", this)

        contentHolder.addView(
            groupDescEditor,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.sideMargin
                leftMargin = Dimens.sideMargin
                rightMargin = Dimens.sideMargin
                gravity = Gravity.CENTER_HORIZONTAL
            })

        confirmContainer = FrameLayout(context)
        // With zero height and weight 1, the container fills whatever vertical space the avatar,
        // name and description leave. This lets the count text sit at the bottom of the screen.
        contentHolder.addView(confirmContainer, LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
        })

        confirmBtn = SolidButton(context).apply {
            text = "完成创建"

            // The false result goes through this listener, while the normal click below sends
            // true.
            onUnClickListener = {
                callback.onConfirm(false)
            }

            setOnClickListener() {
                // A click made while the button is loading is dropped, so onConfirm(true) is not
                // repeated.
                if (!isLoading) {
                    callback.onConfirm(true)
                }
            }
            // The button starts disabled, and nothing in this view re-enables it; that is left to
            // code holding confirmBtn.
            this.toDisable()
        }

        confirmContainer.addView(confirmBtn, FrameLayout.LayoutParams(Dimens.confirmButtonWidth, Dimens.topSpacing).apply {
            topMargin = Dimens.topSpacing
            gravity = Gravity.CENTER_HORIZONTAL
        })


        // 显示每个用户最多可创建的识区数量
        confirmContainer.addView(TextView(context).apply {
            textSize = 14f
            setTextColor(Dimens.textColor)
            text = "每个用户最多可创建" + UserService.userInfo.maxGroupCount + "个识区"
            // A maxGroupCount of -1 hides the line entirely, so a value such as "-1" is never
            // shown.
            if (UserService.userInfo.maxGroupCount == -1) visibility = GONE
        }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = Dimens.countBottomMargin
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        })
    }


    /**
     * Implemented by the owner of this view. Of its methods, only onConfirm, onNameChanged, onBack
     * and onDescriptionSaved are called here.
     */
    interface CreateCallback {
        fun onConfirm(confirm: Boolean)
        fun onDismiss()
        fun onNameChanged(newName: String)

        fun onBack()

        fun onDescriptionSaved(desc: String)
    }

    /**
     * When the description editor reports its limit, this view asks the owner to go back through
     * onBack.
     */
    override fun onLimitExceeded() {
        callback.onBack()
    }

    private inner class PlaceholderErrorView(
        context: Context
    ) : PlaceHolderView(context) {

        /**
         * The passed image and text are ignored. Every error shows the same image and the user's
         * creation-limit message.
         */
        override fun createErrorView(context: Context, imageResId: Int, errorText: String): View {
            // The message is built from maxGroupCount at the moment the error view is created, not
            // when the screen was set up.
            return super.createErrorView(
                context, R.drawable.unknown_error,
                "每个用户最多可创建" + UserService.userInfo.maxGroupCount + "个识区，\n你已达到上限"
            )
        }
    }
}
