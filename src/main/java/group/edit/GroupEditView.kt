/*
 * Builds the group profile editing screen: a title bar with back and save actions at the top, and
 * below it a scrolling vertical column holding an avatar picker, a name field and a description
 * view. User actions are not handled here; each is forwarded to the GroupEditCallback passed in.
 * The owner must call updateSaveState to enable saving, because canSave starts false and save taps
 * are ignored until then. groupName and groupDesc read and write straight through to the editor
 * widgets, so they work only after init has built those widgets.
 */
package group.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.group.desc.GroupDescView
import app.loading.ImageLoadingView
import app.share.dialog.LoadingDialog
import d.b.a.a.c.a.avatar.AvatarView
import app.ui.component.input.GroupNameField
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class GroupEditView(context: Context, val callback: GroupEditCallback) : FrameLayout(context), GroupDescView.DescListener {
    lateinit var mTitleBar: TitleBar
    lateinit var scrollContainer: ScrollView
    lateinit var container: LinearLayout
    lateinit var groupNameEditor: GroupNameField
    lateinit var groupDescEditor: GroupDescView
    lateinit var actionSheet: LoadingDialog
    lateinit var groupAvatarEditor: AvatarView

    /**
     * Checked by the save click handler. It stays in step with the title bar's clickable state
     * only when it is changed through updateSaveState.
     */
    var canSave = false

    var groupName: String
        set(value) {
            groupNameEditor.setText(value)
        }
        get() = groupNameEditor.getText()

    var groupDesc: String
        set(value) {
            groupDescEditor.groupDesc = value
        }
        get() = groupDescEditor.groupDesc

    /**
     * Sets both the flag and the title bar's clickability, so the button's look and the handler's
     * guard agree.
     */
    fun updateSaveState(save: Boolean) {
        canSave = save
        mTitleBar.setRightTopTextViewClickable(save)
    }

    companion object {
        /**
         * Character limit for the name field. Reaching it fires MaxCountToast.
         */
        private const val maxNameTextCount = 32
    }

    /**
     * Every lateinit field is assigned in this block, and reading one earlier throws. That
     * includes reading groupName or groupDesc.
     */
    init {
        mTitleBar = TitleBar.Builder(context).apply {
            setTitleStyle("编辑资料", 16f, Color.BLACK)
            autoAddReturnIcon { callback.onBack() }
            addRightTopBoldText("保存", false, true) {
                        // The tap is forwarded only while canSave is true, so a save button that
                        // still receives touches does nothing until updateSaveState(true) has been
                        // called.
                        if (canSave) {
                            callback.onSaveClicked()
                        }
                    }
        }.titleBar

        LayoutParams(MATCH_PARENT, Dimens.titleBarHeight).let { params ->
            addView(mTitleBar, params)
        }

        scrollContainer = ScrollView(context)
        LayoutParams(MATCH_PARENT, WRAP_CONTENT).let {
            it.gravity = Gravity.CENTER_HORIZONTAL
            // FrameLayout stacks its children at the top-left, so this margin, equal to the title
            // bar height, places the scroll area just below the title bar.
            it.topMargin = Dimens.titleBarHeight
            addView(scrollContainer, it)
        }
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        LayoutParams(MATCH_PARENT, MATCH_PARENT).let {
            scrollContainer.addView(container, it)
        }

        groupAvatarEditor = AvatarView(context, Dimens.avatarCornerRadius, false,
            R.drawable.default_team_icon, Dimens.avatarWidth,
            Dimens.avatarHeight, Dimens.cameraLeftMargin, Dimens.cameraTopMargin)
        LinearLayout.LayoutParams(Dimens.avatarContainerWidth, WRAP_CONTENT).let {
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.topMargin = Dimens.avatarTopMargin
            // Avatar taps go to onEditorClicked. Description-limit events also go there (see
            // onLimitExceeded).
            groupAvatarEditor.setOnClickListener {
                callback.onEditorClicked()
            }
            container.addView(groupAvatarEditor, it)
        }

        val label = TextView(context).apply {
            text = "名称"
            textSize = 14f
            setTextColor(Dimens.labelTextColor)
        }
        groupNameEditor = GroupNameField(context, label).apply {
            setMaxTextCount(maxNameTextCount)
            setHint("请输入识区名称")
            setOnTextChangeListener {
                callback.onNameChanged()
            }
            setOnTextMaxCountListener(MaxCountToast)
        }
        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).let {
            val sideMargin = Dimens.sideMargin
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.topMargin = Dimens.nameTopMargin
            it.setMargins(sideMargin, it.topMargin, sideMargin, 0)
            container.addView(groupNameEditor, it)
        }

        // The description view starts with empty text and takes this view as its listener. Its
        // edits therefore come back through onDescChanged and onLimitExceeded below.
        groupDescEditor = GroupDescView(context, "", this).let {
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                val sideMargin = Dimens.sideMargin
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(sideMargin, sideMargin, sideMargin, 0)
                container.addView(it, this)
            }
            it
        }

        // The dialog is only created here and is not shown by this class.
        actionSheet = LoadingDialog(context, ImageLoadingView(context, 1))

    }

    /**
     * The new text is not passed on. The owner reads it back through groupDesc.
     */
    override fun onDescChanged(desc: String) {
        callback.onDescChanged()
    }

    /**
     * Exceeding the description limit is reported to the owner with the same callback as an avatar
     * tap.
     */
    override fun onLimitExceeded() {
        callback.onEditorClicked()
    }

    interface GroupEditCallback {
        fun onBack()
        fun onNameChanged()
        fun onDescChanged()
        fun onEditorClicked()
        fun onCancel()
        fun onSaveClicked()
    }

    fun setGroupHeaderIcon(uri: String) {
        groupAvatarEditor.setAvatar(uri)
    }

    // Clips the bitmap to a rounded rectangle before showing it as the avatar
    fun setGroupHeaderIcon(bitmap: Bitmap) {
        val paint = Paint()
        paint.isAntiAlias = true
        val output = Bitmap.createBitmap(Dimens.avatarWidth, Dimens.avatarHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // src covers the whole input, so the aspect ratio is not kept. For example, a 200x100
        // input drawn into a 100x100 output is squeezed to half its width.
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dst = RectF(0f, 0f, Dimens.avatarWidth.toFloat(), Dimens.avatarHeight.toFloat())

        // 不需要指定颜色,但是如果空Bitmap如果需要绘制背景层次要注意颜色
        // 这个颜色是没有颜色的颜色
        canvas.drawARGB(0, 0, 0, 0)

        val cornerRadius = Dimens.avatarCornerRadius.toFloat()
        // This opaque rounded rectangle, drawn in the paint's default colour, acts as the mask for
        // the next draw.
        canvas.drawRoundRect(dst, cornerRadius, cornerRadius, paint)

        // SRC_IN keeps source pixels only where the destination already has alpha. The bitmap
        // therefore shows only inside the rounded rectangle, and the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // The whole bitmap is scaled into the avatarWidth x avatarHeight output.
        canvas.drawBitmap(bitmap, src, dst, paint)

        groupAvatarEditor.setAvatar(output)
    }
}
