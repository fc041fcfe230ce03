/*
 * Footer status holder that switches a bound view tree between idle, loading and message states.
 * Views are looked up from the root once, at construction. State guards stop setIdle and
 * showLoading from redoing work when already in that state. resetFooter restores the sofa and
 * divider defaults, and both showing methods run it before making their own changes.
 */
package app.ui.digg;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.component.vulcan.uiview.R;

import app.feed.tiktok2.SmallVideoFeedBaseFragment;

public abstract class StatusViewHolder {
    public static final int STATE_ERROR = 5;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 6;
    public Button retryButton;
    public TextView moreButton;
    public TextView statusText;
    public View loadingView;
    public View rootView;
    public View altView;
    public Context context;
    public View footerTopDivider;
    public View footerBottomDivider;
    public View sofaView;
    public boolean lazyLoad;
    public ImageView statusImage;
    /**
     * 0 until a state is set; after that it holds STATE_IDLE, STATE_LOADING or STATE_ERROR, as the
     * show methods run.
     */
    public int state = 0;

    public StatusViewHolder(View view) {
        this.context = view.getContext();
        bindViews(view);
        // Set to true after binding, which makes setIdle hide the root view rather than leave it
        // shown.
        this.lazyLoad = true;
        String s = "NewFeedStyle: not_lasyLoad, view = " + view;
    }

    public void setIdle() {
        if(this.state == 1) {
            return;
        }
        this.state = 1;
        if(this.lazyLoad) {
            // 4 is INVISIBLE, so the footer keeps its layout space while hidden.
            this.rootView.setVisibility(4);
        }
    }

    /**
     * Each of these views is optional and skipped when the layout lacks it.
     */
    public void resetFooter() {
        View sofaView = this.sofaView;
        if(sofaView != null) {
            sofaView.setVisibility(8);
        }

        View footerTopDivider = this.footerTopDivider;
        if(footerTopDivider != null) {
            footerTopDivider.setVisibility(0);
        }

        View footerBottomDivider = this.footerBottomDivider;
        if(footerBottomDivider != null) {
            footerBottomDivider.setVisibility(0);
        }
    }

    public final void bindViews(View rootView) {
        this.rootView = rootView;
        // The layout must provide the retry and more buttons because listeners are set on them at
        // once. The sofa and the dividers may be absent.
        this.loadingView = rootView.findViewById(R.id.ss_loading);
        this.statusText = (TextView)rootView.findViewById(R.id.ss_text);
        this.retryButton = (Button)rootView.findViewById(R.id.ss_retry);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the holder is always the fragment's inner footer; reload through its outer fragment
                ((SmallVideoFeedBaseFragment.LoadMoreFooter) StatusViewHolder.this).this$0.loadMoreData();
            }
        });
        this.altView = rootView.findViewById(R.id.ss_alt_view);
        this.moreButton = (TextView)rootView.findViewById(R.id.ss_more);
        // The more button triggers the same load as retry.
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SmallVideoFeedBaseFragment.LoadMoreFooter) StatusViewHolder.this).this$0.loadMoreData();
            }
        });
        this.statusImage = (ImageView)rootView.findViewById(R.id.ss_img);
        this.sofaView = rootView.findViewById(R.id.ss_sofa);
        this.footerTopDivider = rootView.findViewById(R.id.ss_footer_top_divider);
        this.footerBottomDivider = rootView.findViewById(R.id.ss_footer_bottom_divider);
    }

    public void showLoading() {
        if(this.state == 6) {
            return;
        }
        this.state = STATE_LOADING;
        this.rootView.setVisibility(0);
        this.moreButton.setVisibility(8);
        this.altView.setVisibility(0);
        this.loadingView.setVisibility(0);
        this.retryButton.setVisibility(8);
        this.statusText.setText(R.string.ss_loading);
        // resetFooter shows the dividers, so the hiding below must come after it. While loading,
        // both dividers end up gone along with the sofa.
        this.resetFooter();
        View footerTopDivider = this.footerTopDivider;
        if(footerTopDivider != null) {
            footerTopDivider.setVisibility(8);
        }

        View footerBottomDivider = this.footerBottomDivider;
        if(footerBottomDivider != null) {
            footerBottomDivider.setVisibility(8);
        }
    }

    /**
     * Has no state guard, so each call re-reads the string and reapplies the views. The spinner
     * and the retry button are both hidden, which leaves only the text.
     */
    public void showMessage(int res) {
        String data = this.context.getString(res);
        // Recording STATE_ERROR ensures a later showLoading or setIdle is not skipped by its
        // guard.
        this.state = STATE_ERROR;
        this.rootView.setVisibility(0);
        this.moreButton.setVisibility(8);
        this.altView.setVisibility(0);
        this.loadingView.setVisibility(8);
        this.retryButton.setVisibility(8);
        this.statusText.setText(data);
        this.resetFooter();
    }
}
