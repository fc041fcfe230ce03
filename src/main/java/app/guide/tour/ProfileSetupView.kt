/*
 * Builds the profile setup screen as a vertical stack: an optional title bar, a hint line, a
 * tappable avatar, a name field capped at 20 characters and a finish button. The view keeps no
 * state beyond its widgets; userName reads and writes the field directly. Every user action is
 * forwarded to ProfileSetupCallback, and the presenter decides what happens. The finish button
 * starts disabled and is toggled only by the presenter.
 */
package app.guide.tour

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.community.util.autoAddReturnIcon
import d.b.a.a.c.a.avatar.AvatarView
import app.ui.button.SolidButton
import app.ui.component.input.GroupNameField
import ui.titlebar.TitleBar
import com.lorrarex.android.community.supreme.R

class ProfileSetupView(context: Context, val canBackPress: Boolean, val callback: ProfileSetupCallback) : LinearLayout(context) {
    /**
     * All lateinit fields except mTitleTab are assigned in init; mTitleTab is set only when
     * canBackPress is true, so reading it otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var mAvatarPicker: AvatarView
    lateinit var mEditText: GroupNameField
    internal lateinit var mFinishBtn: SolidButton
    lateinit var mTitleTab: TitleBar
    private fun setupTitleBar() {
        // Without canBackPress the screen has no back arrow and no skip text.
        if (canBackPress) {
            val titleBarBuilder = TitleBar.Builder(context)
            titleBarBuilder.autoAddReturnIcon {
                // Unwrap the context to reach the hosting Activity
                var activityContext: Context = context
                // Same one-level unwrap as the presenter; the `!!` requires an Activity host.
                if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                    activityContext = activityContext.baseContext
                }
                (activityContext as? Activity)!!.onBackPressed()
            }
            // The skip text in the top right routes to onSkipRegister.
            titleBarBuilder.addRightTopText("跳过", {
                callback.onSkipRegister()
            })
            mTitleTab = titleBarBuilder.titleBar
            val titleBarLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.rowHeight)
            // Status bar height, 0 when it cannot be resolved
            titleBarLayoutParams.topMargin = try {
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            addView(mTitleTab, titleBarLayoutParams)
        }
    }

    fun hideKeyboard() {
        // Uses the field's own context and its inner EditText as the view whose window loses the
        // keyboard.
        KeyboardUtils.hideKeyboard(mEditText.context, mEditText.innerEditText.editText)
    }

    var userName: String
        get() = mEditText.getText()
        set(name) {
            mEditText.setText(name)
        }

    fun setHeaderIcon(uri: String) {
        mAvatarPicker.setAvatar(uri)
    }

    fun setHeaderIcon(bitmap: Bitmap) {
        mAvatarPicker.setAvatar(bitmap)
    }

    interface ProfileSetupCallback {
        fun onExit2()
        fun refreshFinishButton()
        fun onSkipRegister()
        fun showIncompleteToast()
        fun submitProfile()
    }

    init {
        orientation = VERTICAL
        // Called first so the title bar is the top child of the vertical layout.
        setupTitleBar()
        val hintText = TextView(context)
        hintText.text = "最后一步，请完善个人信息"
        hintText.setTextSize(16f)
        hintText.paint.isFakeBoldText = true
        hintText.setTextColor(Color.BLACK)
        var lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        // The hint sits lower without a title bar, because there is no title row above it.
        lp.topMargin = if (canBackPress) Dimens.topMarginWithBack else Dimens.topMarginNoBack
        addView(hintText, lp)
        mAvatarPicker = AvatarView(context, 0, true, R.drawable.avatar_placeholder, Dimens.avatarSize, Dimens.avatarSize, Dimens.inputHeight, Dimens.cameraTopMargin)
        // Any tap on the avatar goes to onExit2, which opens the image picker.
        mAvatarPicker.setOnClickListener { callback.onExit2() }
        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.topMargin = Dimens.avatarTopMargin
        lp.gravity = Gravity.CENTER_HORIZONTAL
        addView(mAvatarPicker, lp)
        mEditText = GroupNameField(context, null).apply {
            setHint("请设置一个用户名")
            // Typing past 20 characters fires MAX_COUNT_CALLBACK, which shows a toast.
            setMaxTextCount(20)
            // Each edit re-evaluates whether the finish button is enabled.
            setOnTextChangeListener {
                callback.refreshFinishButton()
            }
            setOnTextMaxCountListener(MAX_COUNT_CALLBACK)
        }

        lp = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.inputHeight)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.topMargin = Dimens.rowHeight
        lp.leftMargin = Dimens.inputSideMargin
        lp.rightMargin = Dimens.inputSideMargin
        addView(mEditText, lp)
        mFinishBtn = SolidButton(context).apply {
            setText("完成")
            // Presses the button does not accept are routed to showIncompleteToast, which tells
            // the user what is missing.
            onUnClickListener = {
                callback.showIncompleteToast()
            }
            // Accepted presses go to submitProfile, with repeated rapid clicks filtered out.
            setNotDoubleClickListener {
                callback.submitProfile()
            }
            // Starts disabled because the name field is empty at creation; refreshFinishButton
            // enables it once text is entered.
            toDisable()
        }

        // The button is Dimens.buttonWidth wide and uses the same rowHeight as the title bar.
        lp = LayoutParams(Dimens.buttonWidth, Dimens.rowHeight)
        lp.topMargin = Dimens.rowHeight
        lp.gravity = Gravity.CENTER_HORIZONTAL
        addView(mFinishBtn, lp)
    }
}
