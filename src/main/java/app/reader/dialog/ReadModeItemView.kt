/*
 * Title-bar presenter for the read-mode dialog, backed by a RightBoxHolder. setState fills it from
 * a post, and the result callback and state updates go to its ReadModeToggle. reset undoes this so
 * the view can serve another page.
 */
package app.reader.dialog

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.android.community.supreme.generated.Feed
import app.mvp.base.MvpContext
import app.feed.groupicon.GroupIconPresenter
import app.feed.groupicon.EmptyClickAction
import app.detail.page2.ContentArgs
import app.titlebar.TitleBarView
import app.titlebar.AddressBar
import app.community.util.setNoDoubleClickListener
import app.feed.groupicon.GroupHeaderView

/**
 * Listener installed by reset so toggle changes after a reset go nowhere.
 */
private object NoOpReadModeListener : (Boolean, Boolean) -> Unit {
    override fun invoke(isReadMode: Boolean, enable: Boolean) = Unit
}

/**
 * Forwards both flags unchanged to the wrapped listener.
 */
private class ReadModeListenerWrapper(private val listener: (Boolean, Boolean) -> Unit) : (Boolean, Boolean) -> Unit {
    override fun invoke(isReadMode: Boolean, enable: Boolean) = listener(isReadMode, enable)
}

internal class ReadModeItemView(context: MvpContext) : GroupIconPresenter(context), ReadModeDialogView {

    private val boxView = RightBoxHolder(context)

    override fun getTitleBarView(): TitleBarView = boxView

    override val addressBar: GroupHeaderView
        get() = boxView

    private var anchorView: View? = null

    /** The view whose paddingTop follows the bar, in place of the followed content. */
    fun setAnchorView(view: View?) {
        anchorView = view
    }

    override fun dismissDialog() = boxView.rightBox.showTips()

    /**
     * A set anchor view takes priority; passing null to setAnchorView falls back to the superclass
     * content view.
     */
    override fun getContentView(): View? = anchorView ?: super.getContentView()

    override fun setState(contentArg: ContentArgs) {
        loadUrl(contentArg.link)
        if (iconVisible) {
            boxView.groupIcon.isVisible = true
            boxView.groupIcon.setImageURI(contentArg.post.group.avatar.url)
        }
        // Posts with id 0, a deleted status or an unaccessible policy hide the address and right
        // box; INVISIBLE keeps their layout space.
        val boxVisibility = if (contentArg.post.id == 0L || contentArg.post.status == Feed.PostStatus.DeletedPostStatus
            || contentArg.post.securityPolicy.unaccessible
        ) View.INVISIBLE else View.VISIBLE
        boxView.address.visibility = boxVisibility
        boxView.rightBox.visibility = boxVisibility
        // The same three cases also give the toggle its no-post style.
        if (contentArg.post.id == 0L || contentArg.post.status == Feed.PostStatus.DeletedPostStatus
            || contentArg.post.securityPolicy.unaccessible
        ) {
            boxView.rightBox.setNoPostStyle()
        }
    }

    override fun setResultCallback(listener: (Boolean, Boolean) -> Unit) {
        boxView.rightBox.setReadModeStateListener(ReadModeListenerWrapper(listener))
    }

    override fun updateState(isReadMode: Boolean, enable: Boolean) {
        boxView.rightBox.updateState(isReadMode, enable, false)
    }

    override fun isReadMode(): Boolean = boxView.rightBox.run { supportsReadMode && readMode }

    override fun reset() {
        // Unregisters from the touch listener before dropping the reference, so it stops calling
        // back into this view.
        touchListener?.removeListener(this)
        touchListener = null
        state = 0
        loadUrl("")
        boxView.rightBox.isInvisible = true
        if (iconVisible) {
            boxView.groupIcon.isInvisible = true
            // Reset the group icon's click action
            boxView.groupIcon.setNoDoubleClickListener(clickable = EmptyClickAction)
        }
        // Clears read mode on the toggle, then swaps in the no-op listener so later toggle changes
        // reach no earlier callback.
        updateState(false, false)
        boxView.rightBox.setReadModeStateListener(ReadModeListenerWrapper(NoOpReadModeListener))
    }
}
