/*
 * Handles load-more from the footer and picks the page from the adapter: 0 when the presenter's
 * adapter is empty, otherwise 2. With no presenter, nothing is requested.
 */
package comment.detail.dialogue;

import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetUtils;

import app.comment.replydialog.CompleteDialoguePresenter;
import app.comment.list.CommentFooterManager;

public final class LoadMoreWithCountAction extends CommentFooterManager.FooterActionListener.EmptyFooterActionListener{
    public final CompleteDialogueFragment fragment;

    public LoadMoreWithCountAction(CompleteDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        // This only shows a toast; loading still goes ahead without a network.
        if (!NetUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.showToast(fragment.getContext(), R.string.footer_not_network_toast);
        }
        CompleteDialoguePresenter presenter = CompleteDialogueFragment.presenterOf(fragment);
        if(null != presenter){
            CompleteDialoguePresenter current = CompleteDialogueFragment.presenterOf(fragment);
            // For example, an empty adapter gives loadPage(0), and an adapter that holds items
            // gives loadPage(2).
            presenter.loadPage(current != null && current.isAdapterEmpty()? 0: 2);
        }
    }
}
