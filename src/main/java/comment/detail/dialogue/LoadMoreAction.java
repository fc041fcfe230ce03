/*
 * Handles load-more from the footer of the complete dialogue fragment. It warns with a toast when
 * no network is available, then asks the fragment's presenter, if there is one, to load page 1.
 */
package comment.detail.dialogue;

import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetUtils;

import app.comment.replydialog.CompleteDialoguePresenter;
import app.comment.list.CommentFooterManager;

public final class LoadMoreAction extends CommentFooterManager.FooterActionListener.EmptyFooterActionListener {
    public final CompleteDialogueFragment fragment;

    public LoadMoreAction(CompleteDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        // The toast does not return early, so the load request below still runs offline.
        if (!NetUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.showToast(fragment.getContext(), R.string.footer_not_network_toast);
        }
        CompleteDialoguePresenter presenter = CompleteDialogueFragment.presenterOf(fragment);
        if (null != presenter) {
            presenter.loadPage(1);
        }
    }
}
