/*
 * Manages the footer at the bottom of a comment list: it inflates one footer layout holding
 * loading, retry, sofa, load-more and view-all views, attaches it to a ListView, an
 * ICommentRecyclerView or a plain ViewGroup, and shows one of those views at a time. Clicks on
 * them reach a FooterActionListener through small listener classes that read this manager's
 * listener field when clicked. ensureInflated must run before the view fields are used; the show
 * methods call it themselves, and detach resets state so the next call inflates a fresh footer.
 */
package app.comment.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.ui.NoDataView;
import com.bytedance.article.common.ui.NoDataViewFactory;
import com.bytedance.article.common.ui.loading.TTLoadingViewV2;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentRecyclerView;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.ugc.comment.R;

import app.common.util.CommentUtils;
import app.util2.StringLogUtils;

/**
 * 评论底部视图管理器
 */
public class CommentFooterManager {

    /**
     * writeComment comes from the sofa layout; loadMore from the more text, the view-more layout,
     * the no-data view, its retry button and the circular loader's retry; onViewAll from the
     * view-all text.
     */
    public interface FooterActionListener {
        void writeComment();
        void loadMore();
        void onViewAll();

        /**
         * Leaves writeComment and onViewAll empty, so a subclass only has to implement loadMore.
         */
        abstract class EmptyFooterActionListener implements FooterActionListener {

            @Override
            public void writeComment() {
            }

            @Override
            public void onViewAll() {
            }
        }
    }

    public Context context;
    public ViewGroup footerView;
    public ViewGroup attachedParent;
    public View loadingView;
    public View sofaLayout;
    public TextView moreText;
    public TextView viewAllText;
    public TextView allShownText;
    public LinearLayout viewMoreLayout;
    public TextView titleText;
    public TextView sofaText;
    public View emptyView;
    public NoDataView noDataView;
    /**
     * Set by ensureInflated after every view is looked up and cleared by detach; it keeps the
     * layout from being inflated twice.
     */
    public boolean initialized = false;
    /**
     * Picks the footer style: 2 shows the view-all text and the shorter sofa padding, 1 shows the
     * view-more layout, any other value shows the more text.
     */
    public int footerState = 0;
    public FooterActionListener listener;
    /**
     * Read once from settings at construction; when true, a circular loading view from a ViewStub
     * takes over loading and error display.
     */
    public boolean useNewLoading;
    public TTLoadingViewV2 circleLoadingView;
    // 为true时无数据视图只显示文字提示，点击整个视图重新加载
    public boolean networkErrorMode;

    public CommentFooterManager(Context context, ViewGroup attachedParent, @NonNull FooterActionListener listener) {
        this(context, attachedParent, listener, false, false);
    }

    /**
     * With noInflate true, no views exist until ensureInflated or a show method runs.
     */
    public CommentFooterManager(Context context, ViewGroup attachedParent, @NonNull FooterActionListener listener, boolean noInflate, boolean isNetworkErrorMode) {
        this.useNewLoading = CommentSettingsManager.instance().isUseNewLoading();
        this.context = context;
        this.listener = listener;
        this.attachedParent = attachedParent;
        this.networkErrorMode = isNetworkErrorMode;
        if (!noInflate) {
            ensureInflated();
        }
    }


    public void attachTo(ViewGroup parent) {
        // Re-attaching to the same parent is a no-op only once the footer view sits in it; before
        // that the views would be missing.
        if (attachedParent == parent && initialized && footerView.getParent() == parent) {
            return;
        }

        // 从旧父容器移除
        if (attachedParent != null && footerView != null) {
            if (attachedParent instanceof ListView) {
                ((ListView) attachedParent).removeFooterView(footerView);
            } else if (attachedParent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) attachedParent;
                if (recyclerView instanceof ICommentRecyclerView) {
                    ((ICommentRecyclerView) recyclerView).removeFooterView(footerView);
                }
            } else {
                attachedParent.removeView(footerView);
            }
        }

        // Stored even when null, in which case updatePadding has no list to count and applies the
        // empty-list padding.
        attachedParent = parent;

        if (parent != null && footerView != null ) {
            if (parent instanceof ListView) {
                ((ListView) parent).addFooterView(footerView);
            } else if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                if (recyclerView instanceof ICommentRecyclerView) {
                    ((ICommentRecyclerView) recyclerView).addFooterView(footerView);
                }
            } else {
                parent.addView(footerView);
            }
            // Padding depends on how many items the new parent holds.
            updatePadding();
        }
    }

    public final void showNetworkErrorToast() {
        // Only in network-error mode, and only when the error state is already on screen: the
        // no-data view visible, or the circular loader reporting status 2.
        if (networkErrorMode && (noDataView.getVisibility() == View.VISIBLE || (useNewLoading && circleLoadingView != null && circleLoadingView.getLoadingStatus() == 2))) {
            ToastUtils.showToast(context, R.string.footer_not_network_toast);
        }
    }

    /**
     * Leaves target as the only visible footer child: views are ensured, all hidden, then the
     * target shown.
     */
    public final void showView(View target) {
        ensureInflated();
        hideAllViews();
        UIUtils.setViewVisibility(target, View.VISIBLE);
    }

    /**
     * Built once per footer view. Needs footerView set, because it is the parent passed to the factory.
     */
    public final void ensureNoDataView() {
        if (noDataView == null) {
            // In network-error mode the view is text only, with its own padding, and a click
            // anywhere on it retries; otherwise it has an image, text and a retry button.
            if (networkErrorMode) {
                noDataView = NoDataViewFactory.createView(
                        context,
                        footerView,
                        null,
                        NoDataViewFactory.TextOption.buildWithParams(context.getResources().getString(R.string.footer_not_network_tip),
                                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                        null
                );
                noDataView.setPadding(0, (int) UIUtils.dip2Px(context, 20f), 0, (int) UIUtils.dip2Px(context, 55f));
                noDataView.setOnClickListener(new NoDataClickListener(this));
            } else {
                NoDataViewFactory.ButtonBuilder builder = new NoDataViewFactory.ButtonBuilder(context.getResources().getString(R.string.comment_retry),
                        new RetryClickListener(this));
                noDataView = NoDataViewFactory.createView(
                        context,
                        footerView,
                        NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                        NoDataViewFactory.TextOption.build(context.getResources().getString(R.string.footer_not_network_tip)),
                        NoDataViewFactory.ButtonOption.build(builder, (int) UIUtils.dip2Px(context, 15f))
                );
            }
            // The cast requires the factory to give the view FrameLayout params; the margin and
            // gravity are applied in both modes.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) noDataView.getLayoutParams();
            layoutParams.bottomMargin = (int) UIUtils.dip2Px(context, 15f);
            layoutParams.gravity = 1;
            noDataView.setLayoutParams(layoutParams);
        }
    }

    public final void ensureInflated() {
        if (!this.initialized) {
            // Inflated against attachedParent only for its layout params; attaching is done by
            // attachTo.
            this.footerView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.comment_footer_layout, this.attachedParent, false);
            this.loadingView = this.footerView.findViewById(R.id.ss_loading);
            this.titleText = (TextView) this.footerView.findViewById(R.id.ss_text);
            this.sofaLayout = this.footerView.findViewById(R.id.sofa_layout);
            this.sofaText = (TextView) this.footerView.findViewById(R.id.sofa_text);
            this.moreText = (TextView) this.footerView.findViewById(R.id.ss_more);
            this.viewMoreLayout = (LinearLayout) this.footerView.findViewById(R.id.click_view_more_comment);
            this.viewAllText = (TextView) this.footerView.findViewById(R.id.click_view_all_comment);
            this.allShownText = (TextView) this.footerView.findViewById(R.id.text_already_show_all_comment);
            this.emptyView = this.footerView.findViewById(R.id.comment_footer_empty_view);
            if (this.useNewLoading) {
                // The ViewStub is replaced by the loading view when inflated, which is why this
                // happens only inside the initialized guard.
                this.circleLoadingView = ((TTLoadingViewV2) ((ViewStub) this.footerView.findViewById(R.id.circle_loading_view_stub)).inflate());
                this.circleLoadingView.setRetryListener(new LoadingRetryListener(this));
            }
            if (this.sofaLayout != null) {
                this.sofaLayout.setClickable(true);
                View sofaLayout = this.sofaLayout;
                sofaLayout.setOnClickListener(new WriteCommentClickListener(this));
            }
            if (this.moreText != null) {
                this.moreText.setOnClickListener(new MoreClickListener(this));
            }
            if (this.viewMoreLayout != null) {
                this.viewMoreLayout.setOnClickListener(new ViewMoreClickListener(this));
            }
            if (this.viewAllText != null) {
                this.viewAllText.setOnClickListener(new ViewAllClickListener(this));
            }
            // The tag lets code that holds only the footer view reach this manager.
            this.footerView.setTag(this);
            // Must come after footerView is set, since the no-data view is created with footerView
            // as its parent.
            ensureNoDataView();
            // Set last, so an exception above leaves the manager uninitialized.
            this.initialized = true;
        }
    }

    /**
     * Hides every footer child including the circular loader; views not present in the layout are
     * passed as null.
     */
    public void hideAllViews() {
        UIUtils.setViewVisibility(this.loadingView, View.GONE);
        UIUtils.setViewVisibility(this.noDataView, View.GONE);
        UIUtils.setViewVisibility(this.sofaLayout, View.GONE);
        UIUtils.setViewVisibility(this.moreText, View.GONE);
        UIUtils.setViewVisibility(this.viewMoreLayout, View.GONE);
        UIUtils.setViewVisibility(this.viewAllText, View.GONE);
        UIUtils.setViewVisibility(this.allShownText, View.GONE);
        UIUtils.setViewVisibility(this.emptyView, View.GONE);
        UIUtils.setViewVisibility(this.circleLoadingView, View.GONE);
    }

    public void updatePadding() {
        if (this.loadingView == null) {
            return;
        }
        boolean hasData = false;
        // Example: a ListView counts header and footer views, so with only the footer present
        // getCount is 1 and the loader gets 48dp above and below; with more rows the padding is
        // removed.
        if (this.attachedParent != null) {
            if (this.attachedParent instanceof ListView) {
                hasData = ((ListView) this.attachedParent).getCount() > 1;
            } else if (this.attachedParent instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) this.attachedParent).getAdapter();
                hasData = adapter != null && adapter.getItemCount() > 1;
            }
        }
        if (hasData) {
            this.loadingView.setPadding(0, 0, 0, 0);
        } else {
            this.loadingView.setPadding(0, (int) UIUtils.dip2Px(this.context, 48f), 0, (int) UIUtils.dip2Px(this.context, 48f));
        }
    }

    /**
     * Only clears state: the footer view stays in its old parent, and the next ensureInflated
     * inflates a new footer and no-data view.
     */
    public void detach() {
        attachedParent = null;
        initialized = false;
        noDataView = null;
    }

    /**
     * Applies fixed night colors; no method here restores the day colors.
     */
    public void applyNightMode() {
        if (this.titleText != null) {
            this.titleText.setTextColor(this.context.getResources().getColor(R.color.night_white));
        }
        if (this.moreText != null) {
            this.moreText.setTextColor(this.context.getResources().getColor(R.color.night_white));
        }
        if (this.allShownText != null) {
            this.allShownText.setTextColor(this.context.getResources().getColor(R.color.night_warm_grey));
        }
        if (this.sofaText != null) {
            this.sofaText.setTextColor(this.context.getResources().getColor(R.color.night_warm_grey));
        }
        if (this.noDataView != null) {
            this.noDataView.setBtnActionColor(ColorStateList.valueOf(this.context.getResources().getColor(R.color.night_red)), R.drawable.bg_no_data_view_night);
        }
    }

    public void showLoading() {
        ensureInflated();
        if (this.circleLoadingView != null && this.useNewLoading) {
            hideAllViews();
            // Every footer child is hidden first, then the loader's inner loading view is told to
            // show loading.
            this.circleLoadingView.loadingView.showLoading();
            updatePadding();
        } else {
            showView(this.loadingView);
            updatePadding();
        }
    }

    public void updateViewAllState(int count) {
        // Example: with count 0 the plain view-all label is shown; with a positive count the value
        // from CommentUtils.formatCount is appended inside full-width brackets.
        if (footerState == 2) {
            showView(this.viewAllText);
            if (count <= 0) {
                this.viewAllText.setText("查看全部评论");
            } else {
                this.viewAllText.setText(StringLogUtils.createBuilderWithString("查看全部评论（").append(CommentUtils.formatCount(count)).append("）").toString());
            }
        } else if (footerState == 1) {
            showView(this.viewMoreLayout);
        } else {
            showView(this.moreText);
        }
    }

    public void showSofaLayout() {
        if (this.sofaLayout != null) {
            // State 2 gets 24dp top and 36dp bottom padding, other states 60dp and 77dp; the side
            // paddings are kept.
            if (footerState == 2) {
                this.sofaLayout.setPadding(this.sofaLayout.getPaddingLeft(),
                        (int) UIUtils.dip2Px(this.context, 24f), this.sofaLayout.getPaddingRight(),
                        (int) UIUtils.dip2Px(this.context, 36f));
            } else {
                this.sofaLayout.setPadding(this.sofaLayout.getPaddingLeft(),
                        (int) UIUtils.dip2Px(this.context, 60f), this.sofaLayout.getPaddingRight(),
                        (int) UIUtils.dip2Px(this.context, 77f));
            }
        }
        showView(this.sofaLayout);
    }

    public void showNoData() {
        ensureInflated();
        if (this.circleLoadingView != null && this.useNewLoading) {
            // The toast check runs before hideAllViews, so it sees the error state left by a
            // previous failure; a first failure shows the error without a toast.
            showNetworkErrorToast();
            hideAllViews();
            this.circleLoadingView.showError();

        } else {
            // Calling ensureInflated again does nothing once initialized, and ensureNoDataView
            // builds the no-data view only if it is null.
            ensureInflated();
            ensureNoDataView();
            // The check comes before showView, so the toast fires only if the no-data view was
            // already visible.
            showNetworkErrorToast();
            showView(this.noDataView);
        }
    }
}
