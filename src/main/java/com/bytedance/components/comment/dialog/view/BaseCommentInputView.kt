/*
 * A comment composer view that inflates the dialog layout, finds its child views and hands their
 * clicks to small listener objects. It implements CommentInput, so its owner drives it through
 * removeState and addState to set up a mode, onOpen to reset, isValid and getComment to send, and
 * saveDraft to restore. The typed text lives in mCommentEditInputView. The chosen image sits in
 * either mImagePath or mGifLargeImage, and selectImageOnline says which one the readers use.
 * Changes to text or image end in updatePublishButton. Layout changes run updateEditTextLayout,
 * then adjustInputLayoutHeight, then updateEditTextMaxHeight, in that order.
 */
package com.bytedance.components.comment.dialog.view

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.TraceCompat

import com.bytedance.common.utility.DeviceUtils
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.dialog.keyboard.ImeRelativeLayout
import com.bytedance.components.comment.network.publish.CommentRichSpanRelated
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.service.emoji.CommentEmojiService
import com.bytedance.components.comment.service.gifchooser.CommentGifLayoutService
import com.bytedance.components.comment.service.richinput.CommentEditTextManager
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.components.comment.settings.model.CommentRepostData
import com.bytedance.components.comment.util.ToastUtils
import com.bytedance.ugc.comment.R
import com.ss.android.article.common.NightModeAsyncImageView
import com.ss.android.common.util.NetworkUtils
import com.ss.android.image.Image

import app.comment.dialog.CommentDialogParams
import app.comment.dialog.CommentPublishParams
import app.comment.dialog.CommentWriteDialog
import app.comment.cache.CommentCache
import app.comment.input.CommentInput
import app.comment.input.CommentInputLayout
import app.comment.input.ContentListener
import app.comment.input.DeleteImageClickListener
import app.comment.input.EmojiClickListener
import app.comment.input.ForwardCheckListener
import app.comment.input.FullScreenToggleListener
import app.comment.input.GifClickListener
import app.comment.input.HashtagClickListener
import app.comment.input.ImagePickClickListener
import app.comment.input.InputLayoutListener
import app.comment.input.InputState
import app.comment.input.InputTextWatcher
import app.comment.input.KeyboardClickListener
import app.comment.input.MentionClickListener
import app.comment.input.PreviewImageClickListener
import app.comment.input.SendCommentClickListener
import comment.diffdealer.DiffDealerHolder
import comment.scroll.Counter
import callback.ListenerRegistry
import touch.TouchDelegateHelper2

import java.io.File
import java.io.IOException

class BaseCommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CommentInput {

    //发送请求相关
    var mContentActionListener: ContentListener? = null

    /**
     * Set by setForwardChecked and copied into hasMention by getComment. onOpen sets it back to
     * false.
     */
    var canShowForwardGuideLayout = false
    /**
     * Set to true by sendComment and copied into hasAttachment by getComment. onOpen sets it back
     * to false.
     */
    var hasShowForwardGuideLayout = false

    //输入框相关
    var editTextMinHeight = 0
    /**
     * Computed once by updateEditTextMaxHeight. adjustInputLayoutHeight may raise it, and
     * getComment also uses it as the cap for textLength.
     */
    var editTextInputMaxHeight = 0
    /**
     * Stays 0 until updateEditTextMaxHeight can measure. Once it is positive, that method never
     * computes it again.
     */
    var editTextFullScreenMaxHeight = 0

    //图片相关
    val mImagePath = ArrayList<String>()
    /**
     * setImage and setImageUri each clear both lists before adding one entry, so through those
     * paths the two lists together hold at most one item.
     */
    val mGifLargeImage = ArrayList<Image>()
    var mSelectedImageView: NightModeAsyncImageView? = null
    var mSelectedImageViewContainer: FrameLayout? = null
    var mDeleteSelectedImageView: ImageView? = null
    /**
     * True after setImage and false after setImageUri or a reset. It decides whether
     * getSelectedImagePath, getSelectedImageUri and getSelectedImageList read mGifLargeImage or
     * mImagePath.
     */
    var selectImageOnline: Boolean = false

    @JvmField var hasAdjustIcon: Boolean = false
    /**
     * Picks the branch in adjustIconLayout: true gives 10dp side margins, false gives 9dp.
     */
    @JvmField var mBanDanmaku: Boolean = true
    /**
     * Set from config.allowImage in addState. When false, the danmaku checkbox reverts any check,
     * is drawn grey by clear, and is left out of sendFlag in getComment.
     */
    var mEnableDanmaku: Boolean = true

    // 已选图片时为false，此时不能发弹幕
    var mDanmakuContentLeagal: Boolean = true

    //权限相关
    var mBanPic: Boolean = true
    /**
     * Each ban flag is written in addState, and the matching icon is hidden while the flag is
     * true.
     */
    var mBanGif: Boolean = true
    var mBanTopic: Boolean = true
    var mBanFace: Boolean = true

    /**
     * 50dp in pixels, passed as the width when the selected image is handed to the diff dealer.
     */
    val mItemWidth = UIUtils.dip2Px(context, 50f).toInt()
    /**
     * Margin and size used by adjustIconLayout. Both branches set icons to 22dp square, and only
     * the margin differs.
     */
    val SMALL_SCREEN_ICON_MARGIN = UIUtils.dip2Px(context, 10f).toInt()
    @JvmField val SMALL_SCREEN_ICON_SIZE = UIUtils.dip2Px(context, 22f).toInt()

    //转发引导相关
    var canRequestLength: Int =
        CommentSettingsManager.instance().commentSettingData.forwardGuideInputLimit
    /**
     * Read from settings when the view is built and read again on every onOpen, so a settings
     * change takes effect the next time the composer opens.
     */
    var inputInterval: Int =
        CommentSettingsManager.instance().commentSettingData.forwardGuideInputInterval

    /**
     * A getter, so the resource id is read each time. The init block inflates it into this view.
     */
    val layout: Int
        get() = R.layout.dialog_comment

    /**
     * Root of the inflated layout. The emoji board is added to it below top_layout, and the icon
     * touch delegates are attached to it.
     */
    var mRootView: ImeRelativeLayout? = null

    var mMaxSizeLayout: LinearLayout? = null
    /**
     * The box around the edit text. adjustInputLayoutHeight sets its height and
     * updateEditTextLayout sets its background.
     */
    var mInputLayout: View? = null
    /**
     * Assigned exactly once in the init block, where the edit input view is added into it.
     */
    val mCommentEditTextWrapper: FrameLayout

    /**
     * Edit Text
     */
    val mCommentEditInputView: CommentInputLayout
    /**
     * updatePublishButton enables it only when there is text or an image.
     */
    var mPublishBtn: TextView? = null
    var mEditTextExtendBtn: ImageView? = null

    @JvmField var mRichInputLayout: RelativeLayout? = null
    @JvmField var mForwardChk: CheckBox? = null
    @JvmField var mDanmakuChk: CheckBox? = null
    @JvmField var mRichInputEntranceBar: LinearLayout? = null
    @JvmField var mEmojiImeLayout: View? = null
    @JvmField var mImageIcon: ImageView? = null

    @JvmField var mGifIcon: ImageView? = null

    @JvmField var mTopicIcon: ImageView? = null

    @JvmField var mAtIcon: ImageView? = null

    @JvmField var mEmojiIcon: ImageView? = null

    @JvmField var mImeIcon: ImageView? = null
    /**
     * Created while the properties are initialized. The init block calls init(context) on it
     * before reading the emoji board.
     */
    val mEmojiHelper: CommentEmojiService.CommentEmojiHelper = CommentEmojiService.newCommentEmojiHelper()

    /**
     * Runs its body only while the full-screen maximum is still unset, Counter.count is positive
     * and the rich input bar has been measured. Otherwise the call does nothing and is tried again
     * on the next layout pass.
     */
    fun updateEditTextMaxHeight() {
        if (editTextFullScreenMaxHeight <= 0 && Counter.count > 0) {
            if ((mRichInputLayout?.height ?: 0) > 0) {
                // Worked example at density 3: Counter.count 2000, bar height 120 and 24dp = 72
                // give a full-screen maximum of 1808. A device width of 1080 gives 1080 * 9 / 16 =
                // 607, so the input maximum is 1201.
                editTextFullScreenMaxHeight = Counter.count - (mRichInputLayout?.height ?: 0) -
                        UIUtils.dip2Px(context, 24f).toInt()
                editTextInputMaxHeight = editTextFullScreenMaxHeight -
                        DeviceUtils.getEquipmentWidth(context) * 9 / 16
                // The maximum is raised to the minimum height so it can never fall below what
                // updateEditTextLayout reserves.
                if (editTextInputMaxHeight < editTextMinHeight) editTextInputMaxHeight =
                    editTextMinHeight

                mCommentEditInputView.getEditText().maxHeight = editTextInputMaxHeight
            }
        }
    }

    /**
     * Replaces any selection with one online image. refreshSelectedImage then updates the
     * thumbnail and the layout.
     */
    override fun setImage(largeImage: Image) {
        selectImageOnline = true
        mImagePath.clear()
        mGifLargeImage.clear()
        mGifLargeImage.add(largeImage)
        refreshSelectedImage()
    }

    /**
     * Replaces any selection with one local file path and marks the selection as not online.
     */
    override fun setImageUri(path: String) {
        selectImageOnline = false
        mImagePath.clear()
        mGifLargeImage.clear()
        mImagePath.add(path)
        refreshSelectedImage()
    }

    /**
     * Does nothing when no image is selected. The image view's tag is read as the URI currently
     * shown, so the container is shown and the image is reloaded only when the URI changed. The
     * publish button and layout are still updated even when it did not change. resetImageState
     * clears the tag, so a selection made after a reset always counts as new.
     */
    fun refreshSelectedImage() {
        val newImageUri: String? = getSelectedImageUri()
        if (newImageUri != null) {
            val oldImageUri: String? =
                if (mSelectedImageView != null) mSelectedImageView!!.tag?.toString() else null
            if (!StringUtils.equal(newImageUri, oldImageUri)) {
                mSelectedImageViewContainer?.visibility = View.VISIBLE
                val params = mCommentEditInputView.getEditText().layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = UIUtils.dip2Px(context, 5f).toInt()
                params.bottomMargin = UIUtils.dip2Px(context, 5f).toInt()
                // If no diff dealer is registered, the container still becomes visible but no
                // image is loaded into it.
                val dealer = DiffDealerHolder.diffDealer
                if (dealer != null) {
                    dealer.setImage(mSelectedImageView, mItemWidth, newImageUri)
                }
            }
            updatePublishButton()
            updateEditTextLayout()
        }
    }

    override fun setForwardChecked(show: Boolean) {
        canShowForwardGuideLayout = show
    }

    override fun sendComment() {
        hasShowForwardGuideLayout = true
    }

    /**
     * Configures the forward checkbox, the danmaku checkbox and the icon row from an InputState.
     * removeState calls it after resetting, and clear must run afterwards so the checkbox
     * drawables match the checked states set here.
     */
    override fun addState(config: InputState) {
        mRichInputLayout?.visibility = View.VISIBLE
        mCommentEditInputView.setTextWatcherType(0)
        val showRichEntrance: Boolean
        // Modes 2100 and 2200 read the repost and detail regions of the repost settings. Every
        // other mode reads the first-comment region. The region's enable value must equal 1 for
        // the forward entry to show.
        when (config.mode) {
            2100 -> showRichEntrance =
                CommentSettingsManager.instance().commentRepostSettingData.repostCommentRegion.enable == 1
            2200 -> showRichEntrance =
                CommentSettingsManager.instance().commentRepostSettingData.detailCommentRegion.enable == 1
            else -> showRichEntrance =
                CommentSettingsManager.instance().commentRepostSettingData.firstCommentRegion.enable == 1
        }
        // The forward checkbox is hidden when emoji are not allowed or the region is disabled. In
        // that case its checked state and label are left as they were.
        if (!config.allowEmoji || !showRichEntrance) {
            mForwardChk?.visibility = View.GONE
        } else {
            mForwardChk?.visibility = View.VISIBLE
            if (mForwardChk != null) {
                // Checkbox type 1 is always checked. Type 3 is checked unless a saved choice
                // exists and is false, so with no saved choice it is checked. Type 4 is checked
                // only when a saved choice exists and is true. Any other type starts unchecked.
                when (CommentSettingsManager.instance().repostSettingData.commentRepostCheckBoxType) {
                    1 -> mForwardChk!!.isChecked = true
                    3 -> mForwardChk!!.isChecked =
                            (!CommentSettingsManager.instance().isCommentForwardCheckSet
                                    || CommentSettingsManager.instance().isCommentForwardCheck)
                    4 -> mForwardChk!!.isChecked =
                            CommentSettingsManager.instance().isCommentForwardCheckSet && CommentSettingsManager.instance().isCommentForwardCheck
                    else -> mForwardChk!!.isChecked = false
                }
            }

            // In forward mode the label is a fixed string. Otherwise it is the title of the region
            // picked by mode, with a fixed fallback when the region or its title is null.
            mForwardChk?.text = if (config.isForward) {
                "转发"
            } else {
                val forwardSettingData = CommentSettingsManager.instance().commentRepostSettingData
                var repostRegion: CommentRepostData.ItemData? = null
                when (config.mode) {
                    2100 -> repostRegion =
                            forwardSettingData?.repostCommentRegion
                    2200 -> repostRegion =
                            forwardSettingData?.detailCommentRegion
                    else -> repostRegion = forwardSettingData?.firstCommentRegion
                }
                repostRegion?.title ?: "同时转发"
            }
        }
        // The danmaku checkbox appears only in forward mode.
        if (!config.isForward) {
            mDanmakuChk?.visibility = View.GONE
        } else {
            // The old listener is removed first, so setting isChecked from config.isImage below
            // does not log an event or show a toast.
            mDanmakuChk?.setOnCheckedChangeListener(null)
            mDanmakuChk?.visibility = View.VISIBLE
            mDanmakuChk?.isChecked = config.isImage
            mEnableDanmaku = config.allowImage
            // When danmaku is off or the content holds an image, the listener reverts the check.
            // The nested run that this causes shows no toast, and neither run logs an event.
            var reverting = false
            mDanmakuChk?.setOnCheckedChangeListener { _, checked ->
                if (!mEnableDanmaku || !mDanmakuContentLeagal) {
                    if (!reverting) {
                        ToastUtils.showToast(context, if (!mEnableDanmaku) "弹幕功能已关闭" else "弹幕不支持图片哦")
                        reverting = true
                        mDanmakuChk?.isChecked = false
                        reverting = false
                    }
                    // clear runs after the revert so the drawable and grey text match the disabled
                    // state.
                    clear()
                    return@setOnCheckedChangeListener
                }
                // Logging happens only when a content listener is set. The listener is used as a
                // CommentWriteDialog to reach its dialog params.
                if (mContentActionListener != null) {
                    val params = (mContentActionListener as CommentWriteDialog).dialogParams
                    val bundle = Bundle()
                    bundle.putLong("group_id", params.groupId)
                    val buryBundle = CommentBuryBundle.get(params.fragmentRef)
                    bundle.putAll(CommentCommonDataWrapper.wrapCommonParams(buryBundle))
                    val extraBundle: Any? = buryBundle.getValue("comment_event_extra_bundle")
                    if (extraBundle is Bundle) {
                        bundle.putAll(extraBundle)
                    }
                    // These keys, which may come from the common or extra bundles, are dropped
                    // before the event is logged.
                    bundle.remove("from_page")
                    bundle.remove("is_follow")
                    bundle.remove("section")
                    bundle.remove("action_type")
                    bundle.remove("list_entrance")
                    if (checked) {
                        CommentAppLogManager.instance().onEventV3Bundle(
                            "comment_to_bulletscreen",
                            bundle
                        )
                    } else {
                        CommentAppLogManager.instance().onEventV3Bundle(
                            "comment_to_bulletscreen_cancel",
                            bundle
                        )
                    }
                }
                // Redraws both checkboxes so the button drawable follows the new checked state.
                clear()
            }
        }
        TraceCompat.beginSection("BaseCommentInputView_banPic")
        // The picture ban comes from config.allowText. When it is true the image icon is hidden.
        mBanPic = config.allowText
        UIUtils.setViewVisibility(mImageIcon, if (this@BaseCommentInputView.mBanPic) View.GONE else View.VISIBLE)
        // The gif ban starts from config.allowForward and is forced on when the gif service
        // reports it is not enabled.
        var banGif = config.allowForward
        if (!CommentGifLayoutService.enable()) {
            // 没有集成Gif模块
            banGif = true
        }
        mBanGif = banGif
        UIUtils.setViewVisibility(mGifIcon, if (this@BaseCommentInputView.mBanGif) View.GONE else View.VISIBLE)
        // The mention icon is hidden while config.isSending is true.
        UIUtils.setViewVisibility(mAtIcon, if (config.isSending) View.GONE else View.VISIBLE)
        // Topics are banned while editing, or when the hashtag-hidden setting is greater than
        // zero.
        mBanTopic =
                    config.isEditing || CommentSettingsManager.instance().commentSettingData.commentHashtagHidden > 0
        UIUtils.setViewVisibility(mTopicIcon, if (this@BaseCommentInputView.mBanTopic) View.GONE else View.VISIBLE)
        TraceCompat.endSection()
    }

    /**
     * Rebuilds the composer for a new InputState. It adjusts margins in forward mode, resets text
     * and image, looks up the image views again and wires them, sets the hint, calls addState,
     * reapplies colors, and finally calls clear so the checkbox drawables match what addState set.
     */
    override fun removeState(config: InputState) {
        if (config.isForward) {
            // In forward mode each icon gets an 8dp margin. The -3 arguments are passed for the
            // sides this call leaves alone.
            val margin = UIUtils.dip2Px(context, 8f).toInt()
            UIUtils.updateLayoutMargin(mEmojiImeLayout, margin, -3, -3, -3)
            UIUtils.updateLayoutMargin(mGifIcon, margin, -3, margin, -3)
            UIUtils.updateLayoutMargin(mTopicIcon, margin, -3, margin, -3)
            UIUtils.updateLayoutMargin(mAtIcon, margin, -3, margin, -3)
            UIUtils.updateLayoutMargin(mImageIcon, -3, -3, margin, -3)
        }
        TraceCompat.beginSection("BaseCommentInputView_initView")
        TraceCompat.beginSection("BaseCommentInputView_resetAll")
        // resetAll runs before the image views are looked up, so it works on the references from
        // the previous call, or on null on the first call.
        resetAll()
        TraceCompat.endSection()
        mSelectedImageViewContainer = findViewById(R.id.comment_selected_image_container)
        mDeleteSelectedImageView = findViewById(R.id.delete_selected_image)
        mSelectedImageView = findViewById(R.id.comment_selected_image)
        // Enlarges the delete button's touch area by 5 on every side inside the image container.
        TouchDelegateHelper2.obtain(mDeleteSelectedImageView, mSelectedImageViewContainer)
            .installTouchDelegate(5f, 5f, 5f, 5f)
        mSelectedImageView?.setOnClickListener(PreviewImageClickListener(this))
        mDeleteSelectedImageView?.setOnClickListener(DeleteImageClickListener(this))
        updateEditTextLayout()
        // The text is cleared here even though resetAll already cleared it. The hint then comes
        // from config.content.
        mCommentEditInputView.setText("")
        mCommentEditInputView.setHint(config.content)
        addState(config)
        val resources = context.resources
        mRootView?.setBackgroundDrawable(resources.getDrawable(R.drawable.comment_tool_bar_bg))
        mPublishBtn?.setTextColor(resources.getColorStateList(R.color.comment_btn_publish))
        val inputResources = mCommentEditInputView.context.resources
        mCommentEditInputView.getEditText().setHintTextColor(inputResources.getColor(R.color.ssxinzi9))
        mCommentEditInputView.getEditText().setTextColor(inputResources.getColor(R.color.ssxinzi1))
        mForwardChk?.setTextColor(resources.getColorStateList(R.color.ssxinzi1))
        mDanmakuChk?.setTextColor(resources.getColorStateList(R.color.ssxinzi1))
        // Must follow addState so the drawables reflect the checked states it just set.
        clear()
        mDeleteSelectedImageView?.setImageResource(R.drawable.close_thumb_image)
        TraceCompat.endSection()
    }

    override fun setCommentContentListener(listener: ContentListener?) {
        mContentActionListener = listener
    }

    /**getter函数**/

    override fun getEmojiBoardView(): View? {
        return mEmojiHelper.emojiBoard
    }

    override fun getEmojiBtn(): View? {
        return mEmojiIcon
    }

    override fun getImeBtn(): View? {
        return mImeIcon
    }

    override fun getInputView(): EditText? {
        return mCommentEditInputView.getEditText()
    }

    override fun getRootView(): View? {
        return mRootView
    }

    override fun getEmojiImeLayout(): View? {
        return mEmojiImeLayout
    }

    override fun getForwardChkView(): CheckBox? {
        return mForwardChk
    }

    open fun getMaxSizeLayout(): View? {
        return mMaxSizeLayout
    }

    // 没有文字和图片时返回true
    override fun isEmojiShowing(): Boolean {
        // Returns true only when the trimmed text is empty and both image lists are empty.
        // updatePublishButton, isValid and setData all use it as the emptiness check.
        return TextUtils.isEmpty(mCommentEditInputView.getTrimmedText(true)) && mImagePath.isEmpty() && mGifLargeImage.isEmpty()
    }

    override fun setCommentHint(hint: String) {
        mCommentEditInputView.setHint(hint)
    }

    /**
     * Read by clear, by getComment and by the danmaku listener. saveDraft and resetImageState also
     * write this flag directly.
     */
    override fun setDanmakuContentEnable(enable: Boolean) {
        mDanmakuContentLeagal = enable
    }

    /**
     * Works out the height of the input box, making room for the image thumbnail when it is shown.
     * It returns early while the maximum is still unknown, when there are no layout params, or
     * when the box is already at least the full-screen maximum.
     */
    fun adjustInputLayoutHeight() {
        updateEditTextMaxHeight()

        if (mInputLayout == null) {
            return
        }
        val params = mInputLayout!!.layoutParams ?: return
        if (editTextInputMaxHeight <= 0 || params.height >= editTextFullScreenMaxHeight) {
            return
        }
        // 58dp + 10dp, which is 204px at density 3. This is reserved only while the image
        // container is visible or missing.
        val imageLayoutHeight = (UIUtils.dip2Px(context, 58f)
                + UIUtils.dip2Px(context, 10f)).toInt()
        val adjustHeight = if (mSelectedImageViewContainer == null ||
            mSelectedImageViewContainer!!.visibility != View.GONE
        ) imageLayoutHeight else 0
        // Example: minimum 300, maximum 450 and image shown give 450 - 204 = 246 < 300, so the
        // maximum becomes 504. Once the maximum equals minimum + 204, it is pinned to minimum +
        // adjustment, which also brings it back down to the minimum after the image is removed.
        if (editTextInputMaxHeight - adjustHeight < editTextMinHeight
            || editTextInputMaxHeight == editTextMinHeight + imageLayoutHeight
        ) {
            editTextInputMaxHeight = editTextMinHeight + adjustHeight
        }

        // Example: with a maximum of 504 and an edit text 200px tall, 200 < 300 so the box wraps
        // its content. When the edit text reaches 300 or more, the box is fixed at 504.
        params.height =
            if (mCommentEditInputView.getEditText().height < editTextInputMaxHeight - adjustHeight) ViewGroup.LayoutParams.WRAP_CONTENT else editTextInputMaxHeight
        // Assigning the params again makes the view pick up the new height.
        mInputLayout!!.layoutParams = params

    }

    /**
     * Resets the edit text margins and the box background, and sets the line count: three lines
     * when no image is shown, one line otherwise. Then it recomputes the box height. A missing
     * container also gives one line.
     */
    fun updateEditTextLayout() {
        val editText = mCommentEditInputView.getEditText()
        val textParams = editText.layoutParams as ViewGroup.MarginLayoutParams
        textParams.topMargin = UIUtils.dip2Px(context, 0f).toInt()
        textParams.bottomMargin = UIUtils.dip2Px(context, 0f).toInt()
        val bg = context.resources.getDrawable(R.drawable.bg_detail_comment_btn_v3)
        UIUtils.setViewBackgroundWithPadding(
            mInputLayout,
            bg
        )
        if (mSelectedImageViewContainer != null && mSelectedImageViewContainer!!.visibility == View.GONE) {
            editText.setMinLines(3)
        } else {
            editText.setMinLines(1)
        }
        // The minimum height is always three lines plus 10dp, whatever the line count. For
        // example, a line height of 60 at density 3 gives 180 + 30 = 210.
        editTextMinHeight = editText.lineHeight * 3 +
                UIUtils.dip2Px(context, 10f).toInt()
        editText.setMinHeight(editTextMinHeight)
        editText.gravity = Gravity.TOP
        adjustInputLayoutHeight()
    }

    /**
     * 调整Icon
     */

    fun adjustIconLayout(view: View?) {
        // 小屏适配
        if (mBanDanmaku) {
            if (view != null) {
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                    it.rightMargin = SMALL_SCREEN_ICON_MARGIN
                    it.leftMargin = SMALL_SCREEN_ICON_MARGIN
                    it.height = SMALL_SCREEN_ICON_SIZE
                    it.width = SMALL_SCREEN_ICON_SIZE
                    view.layoutParams = it
                }
            }
        } else {
            if (view != null) {
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                    it.leftMargin = UIUtils.dip2Px(view.context, 9f).toInt()
                    it.rightMargin = UIUtils.dip2Px(view.context, 9f).toInt()
                    it.height = SMALL_SCREEN_ICON_SIZE
                    it.width = SMALL_SCREEN_ICON_SIZE
                    view.layoutParams = it
                }
            }
        }
    }

    /**
     * Clears the text and the image state, then updates the publish button. onOpen, removeState
     * and saveDraft all start from this.
     */
    open fun resetAll() {
        mCommentEditInputView.setText("")
        resetImageState()
        updatePublishButton()
    }

    /**
     * Marks danmaku content as allowed again and redraws the checkboxes. It then empties both
     * image lists, clears the thumbnail tag and controller, hides the container and relayouts the
     * edit text.
     */
    open fun resetImageState() {
        mDanmakuContentLeagal = true
        clear()
        mImagePath.clear()
        mGifLargeImage.clear()
        selectImageOnline = false
        mSelectedImageView?.tag = ""
        // Setting the controller to null detaches the image request, so the hidden thumbnail no
        // longer shows the old picture.
        mSelectedImageView?.controller = null
        mSelectedImageViewContainer?.visibility = View.GONE
        val params = mCommentEditInputView.getEditText().layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = UIUtils.dip2Px(context, 0f).toInt()
        params.bottomMargin = UIUtils.dip2Px(context, 0f).toInt()
        updateEditTextLayout()
    }

    /**
     * Redraws the checkbox colors and drawables from their current state and changes no data. With
     * no forward checkbox it does nothing. With no danmaku checkbox only the forward checkbox is
     * redrawn.
     */
    override fun clear() {
        if (mForwardChk == null) return
        val forwardChecked = mForwardChk!!.isChecked
        mForwardChk!!.setTextColor(context.resources.getColorStateList(R.color.ssxinzi1_selector))
        mForwardChk!!.setButtonDrawable(
            context.resources.getDrawable(
                if (forwardChecked)
                    R.drawable.comment_ic_select_ok_svg
                else
                    R.drawable.comment_ic_select_svg
            )
        )
        if (mDanmakuChk == null) return
        val danmakuTextColor = if (mDanmakuContentLeagal && mEnableDanmaku)
            context.resources.getColorStateList(R.color.ssxinzi1_selector)
        else
            context.resources.getColorStateList(R.color.color_grey_4)
        mDanmakuChk!!.setTextColor(danmakuTextColor)

        // 弹幕不可用时总是显示未选中
        val isChecked = mDanmakuChk!!.isChecked
        // While danmaku is disabled or an image is selected, the unchecked drawable is shown even
        // if isChecked is true. getComment applies the same rule to sendFlag.
        val danmakuChecked = if (mDanmakuContentLeagal && mEnableDanmaku) {
            isChecked
        } else {
            false
        }
        mDanmakuChk!!.setButtonDrawable(
            context.resources.getDrawable(
                if (danmakuChecked)
                    R.drawable.comment_ic_select_ok_svg
                else
                    R.drawable.comment_ic_select_svg
            )
        )
    }

    /**
     * Restores the composer from a saved CommentPublishParams after a full reset. With no draft,
     * or when syncing is off, only the default text is set.
     */
    override fun saveDraft(defaultText: String, draft: CommentPublishParams?) {
        resetAll()
        if (draft == null || !draft.syncEnabled) {
            mCommentEditInputView.setText(defaultText)
            return
        }
        mForwardChk?.isChecked = draft.anonymous
        mDanmakuChk?.isChecked = draft.sendFlag
        mCommentEditInputView.restoreDraft(draft)
        // The textLength that getComment stored, which is the edit text height capped at the input
        // maximum, is applied here as the edit text's maximum height.
        mCommentEditInputView.getEditText().maxHeight = draft.textLength
        // setImage and setImageUri each clear both lists, so when the draft has both an online
        // image and a local path, the local path is what remains selected.
        if (draft.images.isNotEmpty()) {
            setImage(draft.images[0])
        }
        if (draft.imageUrls.isNotEmpty()) {
            setImageUri(draft.imageUrls[0])
        }
        // Danmaku content counts as allowed only when no image ended up selected. clear then
        // redraws the checkbox to match.
        this@BaseCommentInputView.mDanmakuContentLeagal = getSelectedImageUri() == null
        clear()
    }

    /**
     * Takes a snapshot of the composer into a new CommentPublishParams. The image lists are
     * copied, so later edits do not change a params object that was already built.
     */
    override fun getComment(params: CommentDialogParams, trim: Boolean): CommentPublishParams? {
        val comment: CommentPublishParams = CommentPublishParams()
        // The id is the current time in milliseconds, so two calls in the same millisecond get the
        // same id.
        comment.commentId = System.currentTimeMillis()
        comment.content = mCommentEditInputView.getTrimmedText(trim)
        comment.richSpan = CommentRichSpanRelated()
        comment.searchSource = selectImageOnline
        comment.imageUrls = ArrayList(mImagePath)
        comment.tagList = getUploadLocalImageUris()
        comment.images = ArrayList(mGifLargeImage)
        comment.gifImages = getSelectedImageList()
        // anonymous is true only when the rich input bar and the forward checkbox are both visible
        // and the checkbox is checked.
        comment.anonymous = mRichInputLayout?.visibility == View.VISIBLE && mForwardChk?.visibility == View.VISIBLE && (mForwardChk?.isChecked?:false)
        // sendFlag also requires that danmaku is enabled and allowed for the current content,
        // matching the drawable rule in clear.
        comment.sendFlag = mRichInputLayout?.visibility == View.VISIBLE && mDanmakuChk?.visibility == View.VISIBLE && mDanmakuContentLeagal && mEnableDanmaku && (mDanmakuChk?.isChecked?:false)
        comment.serviceId = params.videoPlayPosition
        comment.dialogParams = params
        comment.hasMention = canShowForwardGuideLayout
        comment.hasAttachment = hasShowForwardGuideLayout
        val heightAdjustion: Int = mCommentEditInputView.getEditText().height
        val maxHeight: Int = editTextInputMaxHeight
        // The edit text height is capped at the input maximum. For example, a height of 700 with a
        // maximum of 504 stores 504.
        comment.textLength =
            if (heightAdjustion > maxHeight) maxHeight else mCommentEditInputView.getEditText().height
        return comment
    }

    /**
     * Trims the text and then checks, in order: empty content, then no network, then content too
     * long, then an item id that is missing or not positive. The first failure shows its toast and
     * returns false. Only when every check passes is the result true. The item-id toast appears
     * only when debug logging is on.
     */
    override fun isValid(params: CommentDialogParams): Boolean {
        var valid = false
        mCommentEditInputView.trimText()

        val isEmojiOnly = isEmojiShowing()
        if (isEmojiOnly) {
            // Empty content also clears the field, so whitespace left after trimming does not stay
            // in the field.
            mCommentEditInputView.setText("")
            ToastUtils.showToast(
                context,
                R.string.comment_error_empty_content,
                R.drawable.comment_close_popup_textpage
            )
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(
                    context,
                    R.string.comment_error_no_network,
                    R.drawable.comment_close_popup_textpage
                )
            } else {
                if (mCommentEditInputView.isContentTooLong()) {
                    UIUtils.displayToastWithIcon(
                        mCommentEditInputView.context,
                        R.drawable.comment_close_popup_textpage,
                        mCommentEditInputView.context.getString(R.string.detail_reply_too_long)
                    )

                } else {
                    if ((params.commentModel?.getItemId() ?: 0L) <= 0L) {
                        if (Logger.debug()) {
                            ToastUtils.showToast(context, "参数不合法")
                        }
                    } else {
                        valid = true
                    }
                }
            }
        }
        return valid
    }

    /**editText相关public函数**/
    override fun hideEmojiBoard() {
    }

    /**
     * Refreshes the thumbnail in case the selection changed, then gives focus back to the edit
     * text.
     */
    override fun showEmojiBoard() {
        refreshSelectedImage()
        mCommentEditInputView.getEditText().requestFocus()
    }

    /**listener相关方法**/
    override fun onCreate() {
    }

    /**
     * Each open starts clean: text and image are reset, both forward flags are cleared, and the
     * two forward-guide settings are read again.
     */
    override fun onOpen() {
        resetAll()
        this@BaseCommentInputView.canShowForwardGuideLayout = false
        this@BaseCommentInputView.hasShowForwardGuideLayout = false
        this@BaseCommentInputView.canRequestLength =
            CommentSettingsManager.instance().commentSettingData.forwardGuideInputLimit
        this@BaseCommentInputView.inputInterval =
            CommentSettingsManager.instance().commentSettingData.forwardGuideInputInterval
    }

    /**
     * 初始化view，并配置view
     */
    init {
        // Inflation must come before every findViewById call. Each as cast throws if its id is
        // missing or has another view type.
        View.inflate(context, layout, this)
        //1、获取控件
        mRootView = findViewById<View>(R.id.root_view) as ImeRelativeLayout
        mMaxSizeLayout = findViewById<View>(R.id.top_layout) as LinearLayout

        mInputLayout = findViewById(R.id.input_layout)
        // The edit input view comes from the manager rather than from the layout. It gets the text
        // watcher and is then added into the wrapper frame.
        mCommentEditInputView = CommentEditTextManager.instance().createEditInputView(context)
        mCommentEditTextWrapper = findViewById(R.id.comment_edit_text_layout)
        mCommentEditInputView.setCommentEditTextChangeListener(InputTextWatcher(this))
        mCommentEditTextWrapper.addView(mCommentEditInputView)
        mPublishBtn = findViewById(R.id.publish_btn)
        mPublishBtn?.paint?.setFakeBoldText(true)
        mPublishBtn?.setOnClickListener(SendCommentClickListener(this))
        mEditTextExtendBtn = findViewById(R.id.edit_text_extend)
        mEditTextExtendBtn?.setOnClickListener(FullScreenToggleListener(this))
        mRichInputLayout = findViewById<View>(R.id.layout_recommend) as RelativeLayout
        mForwardChk = findViewById<View>(R.id.chk_recommend_to_fans) as CheckBox
        mDanmakuChk = findViewById<View>(R.id.chk_post_to_danmaku) as CheckBox
        mForwardChk?.setOnCheckedChangeListener(ForwardCheckListener(this, context))
        // Runs once the checkboxes are found, so their drawables start out matching their
        // unchecked state.
        clear()
        mEmojiHelper.init(context)
        //2、emojiBoard初始化
        val emojiBoard: View? = mEmojiHelper.emojiBoard
        // If the helper provides an emoji board, it is laid out below top_layout, filling the
        // root, and the edit input is reset. Without a board neither step happens.
        if (emojiBoard != null) {
            val boardParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            boardParams.addRule(RelativeLayout.BELOW, R.id.top_layout)
            mRootView?.addView(emojiBoard, boardParams)
            mEmojiHelper.emojiHelper
            mCommentEditInputView.reset()
        }

        mRichInputEntranceBar = findViewById<LinearLayout>(R.id.comment_rich_input_entrance_bar)
        mEmojiImeLayout = findViewById(R.id.send_post_emoji_ime_layout)

        //3、操作区图标
        mEmojiIcon = findViewById<View>(R.id.send_post_emoji_icon) as ImageView
        mImeIcon = findViewById<View>(R.id.ime_button) as ImageView

        mAtIcon = findViewById<View>(R.id.send_post_at_icon) as ImageView
        mImageIcon = findViewById<View>(R.id.send_post_image_icon) as ImageView
        mGifIcon = findViewById<View>(R.id.send_post_gif_icon) as ImageView
        mTopicIcon = findViewById<View>(R.id.send_post_topic_icon) as ImageView

        //4、扩大图标点击区域
        TouchDelegateHelper2.obtain(mEmojiImeLayout, mRootView)
            .installTouchDelegate(10f, 10f, 10f, 10f)
        TouchDelegateHelper2.obtain(mAtIcon, mRootView).installTouchDelegate(10f, 10f, 10f, 10f)
        TouchDelegateHelper2.obtain(mImeIcon, mRootView).installTouchDelegate(10f, 10f, 10f, 10f)
        TouchDelegateHelper2.obtain(mGifIcon, mRootView).installTouchDelegate(10f, 10f, 10f, 10f)
        TouchDelegateHelper2.obtain(mTopicIcon, mRootView).installTouchDelegate(10f, 10f, 10f, 10f)
        TouchDelegateHelper2.obtain(mEditTextExtendBtn, mRootView)
            .installTouchDelegate(10f, 10f, 10f, 10f)
        mAtIcon?.setOnClickListener(MentionClickListener(this))
        mImageIcon?.setOnClickListener(ImagePickClickListener(this))
        mGifIcon?.setOnClickListener(GifClickListener(this))
        mTopicIcon?.setOnClickListener(HashtagClickListener(this))
        mEmojiIcon?.setOnClickListener(EmojiClickListener(this))
        mImeIcon?.setOnClickListener(KeyboardClickListener(this))
        // The composer starts empty, so this leaves the publish button disabled.
        updatePublishButton()
        // The entrance bar's layout changes go to InputLayoutListener, which gets this view.
        mRichInputEntranceBar?.addOnLayoutChangeListener(InputLayoutListener(this))
    }

    /**
     * The button is enabled exactly when isEmojiShowing is false, meaning there is some text or an
     * image.
     */
    open fun updatePublishButton() {
        val isEmpty = isEmojiShowing()
        mPublishBtn?.isEnabled = !isEmpty
    }

    override fun onClose() {
    }

    override fun onDestroy() {
    }

    /**
     * Calls every listener registered in ListenerRegistry with the value 0.
     */
    fun notifyListeners() {
        for (l in ListenerRegistry.listeners) {
            l.onValueChanged(0)
        }
    }

    /**
     * When there is content, builds an untrimmed snapshot and registers it with CommentCache. An
     * empty composer registers nothing.
     */
    override fun setData(params: CommentDialogParams) {
        if (isEmojiShowing()) {
            return
        }
        val comment = getComment(params, false)
        CommentCache.register(comment)
    }

    override fun getSelectedImageUri(): String? {
        val imagePath = getSelectedImagePath()
        if (imagePath.isNullOrBlank()) {
            return null
        }
        return runCatching {
            if (selectImageOnline) {
                Uri.parse(imagePath).toString()
            } else {
                Uri.fromFile(File(imagePath!!)).toString()
            }
        }.getOrNull()
    }

    /**
     * Returns an empty string rather than null when nothing is selected or the online image has no
     * url, which getSelectedImageUri then treats as blank.
     */
    open fun getSelectedImagePath(): String? {
        if (selectImageOnline) {
            val image = mGifLargeImage.firstOrNull()
            return image?.url?:""
        }
        return mImagePath.firstOrNull()?:""
    }

    /**
     * Turns each local path into a file URI string. A path that throws is skipped, so the result
     * can be shorter than mImagePath.
     */
    fun getUploadLocalImageUris(): List<String> {
        if (mImagePath.isEmpty()) {
            return ArrayList()
        }
        val result = ArrayList<String>()
        for (imagePath in mImagePath) {
            runCatching {
                result.add(Uri.fromFile(File(imagePath)).toString())
            }
        }
        return result
    }

    /**
     * For an online selection it returns a copy of mGifLargeImage. For local paths it builds one
     * Image per file with its type, its size, and width and height swapped for rotated photos. A
     * file that throws outside the EXIF read is logged and left out.
     */
    open fun getSelectedImageList(): List<Image> {
        if (selectImageOnline) {
            return ArrayList(mGifLargeImage)
        }
        val images = ArrayList<Image>()
        mImagePath.forEach { uri ->
            val image: Image? = try {
                val file = File(uri)
                val isGif = FileUtils.isGif(file)
                val imageUri = Uri.fromFile(file).toString()
                // The type is 2 when FileUtils.isGif says the file is a GIF, and 0 otherwise.
                val imageType = if (isGif) {
                    2
                } else {
                    0
                }
                val image = Image(imageUri, imageType)
                val bitmapOptions = BitmapFactory.Options()
                // Decoding with bounds only fills outWidth and outHeight without allocating
                // pixels.
                bitmapOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, bitmapOptions)
                var degree = 0
                // An IOException while reading EXIF is printed and leaves degree at 0, so the
                // stored size is used unswapped.
                try {
                    val exifInterface = ExifInterface(uri)
                    val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                        else -> {
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // A quarter turn swaps the axes. For example, a 4000x3000 file tagged ROTATE_90 is
                // recorded as 3000 wide and 4000 high.
                if (degree == 90 || degree == 270) {
                    image.width = bitmapOptions.outHeight
                    image.height = bitmapOptions.outWidth
                } else {
                    image.width = bitmapOptions.outWidth
                    image.height = bitmapOptions.outHeight
                }

                image
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("get image info error")
                null
            }
            if(image!=null){
                images.add(image)
            }
        }
        return images
    }

    public override fun onEnableChanged(success: Boolean) {
    }

    companion object {

        const val DEFAULT_INT = 0
    }
}
