/*
 * A bottom sheet that hosts a comment input for one draft, keyed by draftId. It restores the saved
 * idea text and sync checkbox from ModelRegistry on create, and writes them back on dismiss.
 * Confirm is delegated to ConfirmClickHandler, whose success animation reports progress back to
 * lightBtnAnimUpdateListener. The keyboard watcher is registered in wrapContent and unregistered
 * in onDestroy, and contentView is set there before any keyboard padding is applied.
 */
package app.api

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.comment.publish.ui.CommentInputView
import app.community.util.doOnNotBlank
import app.community.util.doOnPreDraw
import app.community.util.setPaddingBottom
import feed.light.PostLight
import app.feed.registry.ModelRegistry
import app.feed.registry.PostInteractData
import app.keyboard.LifecycleAware
import app.mvp.base.MvpContext
import app.subwindow.half.indicator.FrameSubWindowPresenter
import com.lorrarex.android.community.supreme.R
import keyboard.height.KeyboardHeightWatcher

/**
 * 弹框容器
 */
class LightProducePage(context: MvpContext,
                      private val draftId: Long,
                      val callback: SettingsApi
) : FrameSubWindowPresenter(context), LifecycleAware {

    /**
     * This uses contentView, so it relies on wrapContent having run first.
     */
    override fun onKeyboardVisibilityChanged(flag: Boolean, paddingBottom: Int) {
        contentView.setPaddingBottom(paddingBottom)
    }

    /**
     * The text and checkbox state are saved after every dismiss, so reopening the same draft
     * restores them; a missing entry is created, and an existing one is updated in place.
     */
    override fun dismiss() {
        dismissWithDefaults()
        val idea = editor.text
        val autoSyncToComment = editor.bottomBar.checkBox.checked
        val model = ModelRegistry.modelsById[draftId]
        if (model == null) {
            ModelRegistry.modelsById[draftId] = PostInteractData(draftId, idea, "", autoSyncToComment)
        } else {
            model.idea = idea
            model.isAutoSyncToComment = autoSyncToComment
        }
    }

    val editor = CommentInputView(context)

    override fun getView() = editor

    override fun wrapContent(contentView: FrameLayout): FrameLayout {
        // The image waits until pre-draw so editor.measuredHeight is known. For example, a height
        // of 300 and an offset of 40 give a bottomMargin of 260, which places the image's bottom
        // edge 40 below the editor's top.
        contentView.doOnPreDraw {
            val image = ImageView(context).apply {
                setImageResource(R.drawable.light_produce_top_img)
            }

            val params = FrameLayout.LayoutParams(Dimens.LIGHT_IMAGE_SIZE, Dimens.LIGHT_IMAGE_SIZE).apply {
                gravity = Gravity.START or Gravity.BOTTOM
                bottomMargin = editor.measuredHeight - Dimens.LIGHT_IMAGE_BOTTOM_OFFSET
            }

            contentView.addView(image, params)
        }
        this.contentView = contentView
        stateHolder.register(editor, this)
        return contentView
    }

    override fun onCreate() {
        super.onCreate()

        editor.setOnClickConfirmListener(ConfirmClickHandler(this))

        // The first time a draftId is seen in this process, it is recorded and the check icon is
        // shown, whatever was saved.
        if (!PostLight.ideaIdSet.contains(draftId)) {
            PostLight.ideaIdSet.add(draftId)
            editor.showCheckIcon()
        }

        // The default model is only read and is not stored; it turns the check icon on for a draft
        // that has never been saved.
        val model = ModelRegistry.modelsById[draftId] ?: PostInteractData(draftId, "", "", true)

        if (model.isAutoSyncToComment) {
            editor.showCheckIcon()
        }

        // A blank saved idea leaves the editor untouched.
        model.idea.doOnNotBlank { editor.text = it }
    }

    private val stateHolder = KeyboardHeightWatcher()

    override fun onDestroy() {
        stateHolder.unregister(editor)
        super.onDestroy()
    }

    private var lightAnimPlayed: Boolean = false

    /**
     * The progress of the produce animation arrives here each frame. The first frame above 0.166
     * closes this page immediately, and the flag keeps later frames from closing it again.
     */
    fun lightBtnAnimUpdateListener(value: Float) {
        if (value > 0.166F && !lightAnimPlayed) {
            lightAnimPlayed = true
            dismissWithDefaults(immediately = true)
        }
    }

    private lateinit var contentView: View

}
