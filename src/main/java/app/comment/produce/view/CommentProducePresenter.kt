package app.comment.produce.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.feed.item.type.PostItemBinder
import app.graphics.util.mvpLifecycleScope
import app.keyboard.LifecycleAware
import app.mvp.base.MvpContext
import app.subwindow.SubWindowPresenter
import com.android.community.supreme.generated.Feed
import keyboard.height.KeyboardHeightWatcher
import kotlinx.coroutines.launch

/**
 * The window where a comment or a reply is written. The produce view sits at the bottom, right
 * above the keyboard; it opens with the subclass's draft and hint and the keyboard up. When the
 * keyboard goes down the window closes, and hideKeyboard lets a subclass keep the draft. The send
 * button runs submitComment with the text, then clears the draft and closes (submitCommentSuspend).
 */
abstract class CommentProducePresenter(
    mvpContext: MvpContext,
    val logger: CommentLogger
) : SubWindowPresenter(mvpContext), LifecycleAware {

    val commentView = CommentProduceView(mvpContext)
    private val container = FrameLayout(mvpContext)
    private val keyboardWatcher = KeyboardHeightWatcher()

    /** Set once the keyboard has shown, so only its going down afterwards closes the window. */
    private var keyboardShown = false

    /** The post being commented on, as its page stored it. */
    val post: Feed.Post
        get() = mvpContext.load(PostItemBinder)

    /** The text the editor opens with. */
    protected abstract val draft: String

    /** The editor's hint. */
    protected abstract val hitText: String

    abstract suspend fun submitComment(text: String)

    override fun getView(): View = container

    override fun onCreate() {
        super.onCreate()
        container.addView(commentView, FrameLayout.LayoutParams(MATCH_PARENT, Dimens.heightSingleLine, Gravity.BOTTOM))
        commentView.setDraft(draft)
        commentView.setHitText(hitText)
        commentView.setOnClickProduceListener {
            mvpLifecycleScope.launch { submitCommentSuspend() }
        }
        commentView.setOnClickResizeListener {
            commentView.toggleExpand(KeyboardHeightWatcher.keyboardHeight)
        }
        // Unregistered in onDestroy.
        keyboardWatcher.register(container, this)
        KeyboardUtils.showKeyboard(context, commentView.commentEditor.editText)
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean, keyboardHeight: Int) {
        if (isVisible) {
            keyboardShown = true
            container.setPadding(0, 0, 0, keyboardHeight)
        } else if (keyboardShown) {
            dismiss2()
        }
    }

    /** Puts the keyboard down; subclasses keep the typed text as the draft here. */
    open fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(context, commentView.commentEditor.editText)
    }

    /** Closes the window, the keyboard first. */
    fun dismiss2() {
        keyboardShown = false
        hideKeyboard()
        dismiss()
    }

    override fun onDestroy() {
        keyboardWatcher.unregister(container)
        super.onDestroy()
    }
}
