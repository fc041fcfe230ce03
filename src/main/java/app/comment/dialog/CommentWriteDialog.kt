/*
 * Shows a comment and reply input dialog on top of an activity, keeps its draft in CommentCache
 * between shows, and reports show and hide to the notify service and the message bus. A
 * ReplyPublishTask goes in through showWithParams, which fills the shared dialogParams and calls
 * show(). show() then runs setupContent, which loads a matching draft and pushes an InputState
 * built from the ban config into the CommentInput view. dismiss() saves or drops the draft
 * depending on whether busSubscriber reports a publish, then undoes what show() registered. When
 * the pendingShow flag is set, onStart, show, dismiss and onStop skip their setup and teardown, so
 * only the window itself is hidden or shown.
 */
package app.comment.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.dialog.keyboard.ImeRelativeLayout
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.components.comment.service.IDialogNotifyHelper
import com.bytedance.components.comment.service.ITipsDialogService
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.service.gifchooser.CommentGifLayoutService
import com.bytedance.components.comment.service.imagepicker.CommentImagePickerManager
import com.bytedance.components.comment.service.imagepicker.CommentImagePickerService
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R
import com.bytedance.ugc.glue.UGCLog
import com.ss.android.image.Image
import com.ss.android.messagebus.BusProvider
import app.comment.emoji.dialog.BaseEmojiDialog
import app.comment.input.CommentInput
import app.comment.input.ContentListener
import app.comment.input.InputState
import app.comment.cache.CommentCache
import app.comment.reply.ReplyPublishTask
import comment.core.event.CommentEventCounter
import callback.ValueListener
import callback.ListenerRegistry
import comment.scroll.AnchorScroller
import comment.diffdealer.DiffDealerHolder
import java.lang.ref.WeakReference

/**
 * Comment input dialog. busSubscriber is registered on the bus in onStart and unregistered in
 * onStop, so it is on the bus only while the dialog shows.
 */
open class CommentWriteDialog(context: Activity, fragmentActivityRef: FragmentActivityRef) :
    BaseEmojiDialog(context, R.style.comment_dialog_style), ContentListener {

    @JvmField var contentView: CommentInput? = null
    /**
     * Created in init from the same dialogParams object the dialog edits, so later changes to
     * dialogParams are seen by the presenter; its published flag is read and cleared in dismiss.
     */
    @JvmField var busSubscriber: CommentPublishPresenter
    @JvmField var dialogParams: CommentDialogParams = CommentDialogParams().apply { sourceType = 1 }

    var showStartTime: Long = 0
    /**
     * Total visible time summed over every show and dismiss pair, for example 3000 ms and then
     * 2000 ms gives 5000.
     */
    var showDuration: Long = 0

    var ownerContext: Context
    var activity: Activity
    @JvmField
    var banState: CommentBanStateModel = CommentBanStateModel()
    @JvmField var commentHint: String? = null
    @JvmField var groupId: Long = 0
    @JvmField var inputText = ""
    @JvmField var popupWindow: PopupWindow? = null
    private var busRegistered = false

    /**
     * Added to ListenerRegistry in show and removed in dismiss. When a value change arrives while
     * the dialog is showing, it sets pendingShow before calling dismiss, so dismiss and onStop
     * hide the window but skip the rest of their teardown.
     */
    val dismissListener = object : ValueListener {
        override fun onValueChanged(value: Int) {
            if (isShowing) {
                pendingShow = true
                dismiss()
            }
        }
    }

    init {
        ownerContext = context
        activity = context
        setOwnerActivity(context)
        dialogParams.fragmentRef = fragmentActivityRef
        // Read from the bury bundle with 0 as the default; resolveHint uses it to look up a cached
        // hint.
        groupId = CommentBuryBundle.get(fragmentActivityRef).getLongValue("group_id", 0)
        busSubscriber = CommentPublishPresenter(dialogParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setDimAmount(0.0f)

        gifLayoutHelper.bindDialog(this, gifLayoutListener)

        // Consumes every touch on the root view, so touches there never reach views behind it.
        contentView!!.rootView?.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        // Returning false lets the EditText still handle the touch for focus and cursor placement,
        // while ACTION_DOWN first switches the input state to 1.
        inputView!!.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                setState(1)
            }
            return@setOnTouchListener false
        }
    }

    override fun onStart() {
        super.onStart()
        if (pendingShow) {
            return
        }
        // Android's Dialog.show runs onCreate on first show before onStart, so contentView is
        // already set when this runs, and this runs before setupContent in show.
        contentView!!.onCreate()
        if (!busRegistered) {
            BusProvider.register(busSubscriber)
            busRegistered = true
        }
        CommentImagePickerManager.registerListener(pickerListener)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setBanState(banned: CommentBanStateModel) {
        banState = banned
        // After storing the model, applyParams(false) adds the resulting InputState to the view;
        // setupContent later calls applyParams(true) with the same config, which removes it.
        isLimited = banState.banFace

        applyParams(false)
    }

    fun setHint(hint: String?) {
        commentHint = resolveHint(hint)
        contentView?.setCommentHint(commentHint!!)
    }

    fun showWithParams(task: ReplyPublishTask) {
        dialogParams.apply {
            commentModel = task
            // serviceId falls back to 0 when there is no fragment reference to read a bury bundle
            // from.
            task.serviceId = if (fragmentRef != null) {
                CommentBuryBundle.get(fragmentRef).getLongValue("service_id", 0L)
            } else {
                0L
            }
        }
        // Example: a task with no reply gives sourceType 2. setupContent only reuses a cached
        // draft whose sourceType matches, so a draft saved while replying (3) is not loaded for a
        // top-level comment on the same target.
        dialogParams.sourceType = if (task.reply == null) 2 else 3
        inputText = ""
        show()
    }

    override fun show() {
        // Any exception from showing the window is printed and swallowed, so a failed show never
        // reaches the caller.
        try {
            super.show()
            if (pendingShow) {
                return
            }
            showStartTime = System.currentTimeMillis()
            setupContent()
            ListenerRegistry.listeners.add(dismissListener)

            ServiceManager.getService(IDialogNotifyHelper::class.java)?.notifyDialogShow(this)

            BusProvider.post(CommentEventCounter(2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setupContent() {
        applyParams(true)

        val contentView = contentView ?: return
        contentView.setCommentContentListener(this)

        var draft: CommentPublishParams? = null
        // A targetId of 0 never reads the cache, so the view gets inputText with a null draft.
        if (dialogParams.targetId != 0L) {
            val diskParam = CommentCache.cache.get(dialogParams.targetId)
            if (diskParam != null && diskParam.dialogParams != null && diskParam.dialogParams!!.sourceType == dialogParams.sourceType) {
                draft = diskParam
            }
        }
        if (draft != null) {
            dialogParams.forwardChecked = draft.hasMention
            dialogParams.editing = draft.hasAttachment
        }
        contentView.saveDraft(inputText, draft)

        // The layout tracker is attached only if AnchorScroller.anchorTime was set within the last
        // 1000 ms; for example, a time set 400 ms earlier attaches it, and one set 1500 ms earlier
        // does not.
        contentView.getRootView()?.apply {
            AnchorScroller.dialogRef = WeakReference(this)
            val deltaTime = System.currentTimeMillis() - AnchorScroller.anchorTime
            if (deltaTime <= 1000L) {
                viewTreeObserver.addOnGlobalLayoutListener(AnchorScroller.tracker)
            }
        }
    }

    override fun dismiss() {
        UGCLog.i("UGCComment", "comment dialog dismiss")

        // A publish clears the flag and drops the cached draft. With no publish, the current
        // dialogParams are handed back to the view through setData. The third branch, no publish
        // while the emoji board is showing, also drops the cached draft.
        if (busSubscriber.published) {
            busSubscriber.published = false
            CommentCache.unregister(dialogParams.targetId)
        } else if (contentView == null || !contentView!!.isEmojiShowing()) {
            contentView?.apply { setData(dialogParams) }
        } else {
            CommentCache.unregister(dialogParams.targetId)
        }

        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set by dismissListener, so a hide for that reason keeps the time count, listeners and
        // AnchorScroller state for the next show.
        if (pendingShow) {
            return
        }
        if (showStartTime > 0) {
            showDuration += System.currentTimeMillis() - showStartTime
            showStartTime = 0
        }
        contentView?.setForwardChecked(false)

        ListenerRegistry.listeners.remove(dismissListener)
        ServiceManager.getService(IDialogNotifyHelper::class.java)?.notifyDialogHide(this)
        BusProvider.post(CommentEventCounter(1))

        gifLayoutHelper.close()

        // Shrink the placeholder back to 1px and stop tracking the window root's layout
        val placeholderRef = AnchorScroller.footerRef
        if (placeholderRef != null) {
            val view = placeholderRef.get()
            if (view != null) {
                // If the placeholder has no layout params, dismiss returns here, so the listener
                // removal and reference clearing below do not run.
                val layoutParams = view.layoutParams ?: return
                if (layoutParams.height != 1) {
                    layoutParams.height = 1
                    view.layoutParams = layoutParams
                }
            }
        }
        val windowRef = AnchorScroller.dialogRef
        if (windowRef != null) {
            windowRef.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(AnchorScroller.tracker)
        }
        AnchorScroller.dialogRef = null
        AnchorScroller.anchorRef = null
    }

    override fun onStop() {
        super.onStop()
        if (pendingShow) {
            return
        }
        CommentImagePickerManager.unregisterListener(pickerListener)

        // The subscriber is registered again in onStart for the next show.
        if (busRegistered) {
            BusProvider.unregister(busSubscriber)
            busRegistered = false
        }

        contentView?.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun getLayoutId(): Int {
        return R.layout.comment_dialog_layout
    }

    override fun getEmojiBoardView(): View? {
        return contentView?.getEmojiBoardView()
    }

    override fun initViews() {
        val view = findViewById<View>(R.id.comment_dialog_content_view) as CommentInput?
        contentView = view
        // The view is added as a state listener on each initViews call, and no shown code removes
        // it.
        busSubscriber.stateListeners.add(view!!)
        val rootView = contentView!!.getRootView()
        // The IME status callback is attached only when the root is an ImeRelativeLayout; other
        // root types get none.
        if (ImeRelativeLayout::class.java.isInstance(rootView)) {
            (rootView as ImeRelativeLayout).setImeStatusChangedListener(ImeStatusCallback())
        }
    }

    override fun getInputView(): EditText? {
        return (contentView?.getInputView() as? EditText)
    }

    override fun onStateChanged(previousState: Int, currentState: Int, isEnough: Boolean) {
        // State 2 shows the IME button in place of the emoji button, and every other state shows
        // the emoji button. The emoji and IME layout is visible only when isEnough is false and an
        // emoji board view exists.
        if (currentState == 2) {
            UIUtils.setViewVisibility(contentView?.getEmojiBtn(), View.GONE)
            UIUtils.setViewVisibility(contentView?.getImeBtn(), View.VISIBLE)
        } else {
            UIUtils.setViewVisibility(contentView?.getEmojiBtn(), View.VISIBLE)
            UIUtils.setViewVisibility(contentView?.getImeBtn(), View.GONE)
        }

        if (!isEnough && getEmojiBoardView() != null) {
            UIUtils.setViewVisibility(getEmojiImeLayout(), View.VISIBLE)
        } else {
            UIUtils.setViewVisibility(getEmojiImeLayout(), View.GONE)
        }
    }

    override fun isShowing(): Boolean {
        return super.isShowing()
    }

    /**
     * Falls back in this order: the given hint, then the hint cached for groupId, then the default
     * string resource, so the result is never null or empty.
     */
    fun resolveHint(hint: String?): String {
        var hint = hint
        if (StringUtils.isEmpty(hint)) {
            hint = CommentCacheManager.getInstance().getHint(groupId)
        }
        return if (StringUtils.isEmpty(hint)) activity.getString(R.string.comment_write_hint) else hint!!
    }

    fun getEmojiImeLayout(): View? {
        return contentView?.getEmojiImeLayout()
    }

    fun getForwardCheckBox(): CheckBox? {
        return contentView?.getForwardChkView()
    }

    fun applyParams(reset: Boolean) {
        if (contentView == null) {
            return
        }
        // The first five flags come from the ban config after DiffDealerHolder.diffDealer resets
        // it, when that dealer exists. The last three read the field this.banState directly,
        // without that reset.
        val lastState = InputState(dialogParams.commentType)
        val banState = DiffDealerHolder.diffDealer?.resetBanConfig(banState) ?: banState
        lastState.isSending = banState.banAt
        lastState.isEditing = banState.banTopic
        lastState.allowEmoji = banState.showForward
        lastState.allowText = banState.banPic
        lastState.allowForward = banState.banGif
        lastState.isForward = this.banState.showDanmaku
        lastState.isImage = this.banState.checkDanmaku
        lastState.allowImage = this.banState.enbleDanmaku
        // The hint is resolved once and kept in commentHint, so later calls reuse it until setHint
        // replaces it.
        if (commentHint == null) {
            commentHint = resolveHint(null)
        }
        lastState.content = commentHint!!
        // reset true removes this state from the view and false adds it.
        if (reset) {
            contentView!!.removeState(lastState)
        } else {
            contentView!!.addState(lastState)
        }
    }

    fun logWriteWindowClick(isSuccess: Boolean) {
        val service = ServiceManager.getService(ITipsDialogService::class.java)
        val checkBox = getForwardCheckBox()
        // The extend tip dialog is only tried when both the forward check box and the tips service
        // exist. The click event is logged either way, with status 1 for success and 0 otherwise.
        if (checkBox != null && service != null) {
            service.tryShowInputViewExtendTipDialog(
                activity, false,
                activity.getString(R.string.comment_extend_tips),
                checkBox
            )
        }
        val bundle = dialogParams.buildBundle()
        bundle.putInt("status", if (isSuccess) 1 else 0)
        CommentAppLogManager.instance()
            .onEventV3Bundle("comment_write_window_click", bundle)
    }

    val pickerListener = ImagePickerCallback()

    val gifLayoutHelper = CommentGifLayoutService.newGifLayoutHelper()

    val gifLayoutListener = GifLayoutCallback()

    /**
     * Both values are read from the settings once, when the dialog is constructed.
     */
    var forwardGuideEnabled = CommentSettingsManager.instance().commentSettingData.forwardGuideEnable == 1
    var forwardGuideInputLimit =
        CommentSettingsManager.instance().commentSettingData.forwardGuideInputLimit

    inner class ImeStatusCallback : ImeRelativeLayout.ImeStatusListener.DefaultImeStatusListener() {

    }

    inner class GifLayoutCallback : CommentGifLayoutService.GifLayoutListener {
        override fun onGifSelected(gifImage: Image?) {
            gifImage?.let { contentView?.setImage(it) }
        }

        override fun onImagePathSelected(filePath: String?) {
            filePath?.let { contentView?.setImageUri(it) }
        }

        override fun onGifLayoutClosed() {
            contentView?.apply {
                showEmojiBoard()
                // Danmaku content is enabled only when no image URI is selected.
                setDanmakuContentEnable(selectedImageUri == null)
                clear()
            }
        }
    }

    inner class ImagePickerCallback : CommentImagePickerService.CommentImagePickerListener {
    }

}
