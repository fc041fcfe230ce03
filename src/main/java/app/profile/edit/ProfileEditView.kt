/*
 * Lays out the profile edit screen in code as a vertical stack: a title bar with a right-top text
 * action, a centered avatar picker and a name field with a max text count of 20. Sizes and margins
 * come from Dimens. Callers wire behaviour afterwards: avatar clicks go through
 * InvokeClickListener, while the save and name-change lambdas are only stored in public
 * properties.
 */
package app.profile.edit

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.loading.ImageLoadingView
import app.share.dialog.LoadingDialog
import app.ui.component.input.GroupNameField
import d.b.a.a.c.a.avatar.AvatarView
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class ProfileEditView(context: Context) : LinearLayout(context) {

    var dirty: Boolean = false
    val tab: TitleBar
    val avatarPicker: AvatarView
    val userNameEdit: GroupNameField
    val header: LoadingDialog
    var saveListener: ((View?) -> Unit)? = null
    var nameChangeListener: (() -> Unit)? = null

    init {
        header = LoadingDialog(context, ImageLoadingView.createDefaultLoading(context))
        orientation = VERTICAL
        // The title bar action and the name field's change action are both built from this view
        // during init, before any listener can be set. They receive the view itself rather than a
        // listener.
        tab = TitleBar.Builder(context)
            .apply {
                setTitleStyle("编辑资料")
                addRightTopText("保存", EditPullToExitAction(this@ProfileEditView))
            }
            .titleBar
        addView(
            tab,
            LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = Dimens.tabTopMargin })
        avatarPicker = AvatarView(
            context, Dimens.cornerRadius.toInt(), true, R.drawable.avatar_placeholder,
            Dimens.avatarSize, Dimens.avatarSize, Dimens.cameraLeftMargin, Dimens.cameraTopMargin
        )
        addView(avatarPicker,
            LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = Dimens.avatarTopMargin; it.gravity = Gravity.CENTER_HORIZONTAL }
        )
        userNameEdit = GroupNameField(context, null)
            .apply {
                setHint("请输入你的用户名")
                setMaxTextCount(20)
                setOnTextChangeListener(EditNameChangeAction(this@ProfileEditView))
                setOnTextMaxCountListener(EditMaxLengthToast)
            }
        addView(userNameEdit,
            LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = Dimens.nameTopMargin
                it.leftMargin = Dimens.nameSideMargin
                it.rightMargin = Dimens.nameSideMargin
                it.gravity = Gravity.CENTER_HORIZONTAL
            }
        )

    }

    fun setAvatar(url: String) {
        avatarPicker.setAvatar(url)
    }

    fun setAvatar(bitmap: Bitmap) {
        avatarPicker.setAvatar(bitmap)
    }

    /**
     * Reads and writes the name field directly, with no separate copy of the name.
     */
    var userName: String
        get() = userNameEdit.getText()
        set(name) {
            userNameEdit.setText(name)
        }

    fun setOnClickPickAvatar(listener: (View?) -> Unit) {
        // Each call wraps the lambda in a new InvokeClickListener, which replaces the avatar's
        // previous click listener.
        avatarPicker.setOnClickListener(InvokeClickListener(listener))
    }

    fun setOnClickSaveListener(listener: (View?) -> Unit) {
        // Only stores the lambda, replacing any earlier one. Unlike setOnClickPickAvatar, no click
        // listener is attached here.
        this.saveListener = listener
    }

    fun setOnNameChangeListener(listener: () -> Unit) {
        this.nameChangeListener = listener
    }
}
