/*
 * Shows one comment's detail page as a half-screen panel: a header built by the presenter's detail
 * slice, a paged reply list with a load-more footer, and a bottom bar for writing, digg/bury and
 * forwarding. initViews builds the views from the presenter's adapter and update item. initActions
 * then attaches throttled listeners that send most user actions to CommentDetailPresenter. The
 * presenter calls back through the view methods (bindUpdateItem, updateItemCount, the loading
 * callbacks, setCommentCount) to refresh the same fields. The host injects the close observer and
 * the container group, which closing the panel and opening nested dialogues go through.
 */
package app.comment.detail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.bytedance.article.common.ui.DiggLayout;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.ICommentDependLoadService;
import com.bytedance.components.comment.service.IForwardCommentService;
import com.bytedance.components.comment.service.IUserProfileService;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.view.CommentDetailBottomDiggBuryLayout;
import com.bytedance.components.comment.view.CommentDiggBuryLayout;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.components.comment.widget.PinnedHeaderListView;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.relation.api.IUserRelationService;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.comment.R;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.common.util.NetworkUtils;

import app.common.util.CommentUtils;
import app.common.json.ThrottledClickListener;
import app.comment.detail3.CommentDetailPresenter;
import app.comment.list.CommentFooterManager;
import comment.core.config.CommentStyleConfig;
import comment.detail.dialogue.CompleteDialogueFragment;

public class CommentDetailFragment extends SSMvpFragment implements DiggListView, HalfScreenFragmentContainer.IHalfScreenContainerObservable {
    public static final int INITIAL_STATE = 0;
    /** The page's state as the bottom bar's bury listener reads it. */
    public static int sState = INITIAL_STATE;

    /** The bottom bar's bury listener: DetailBuryClickListener reports the toggle to this fragment's presenter. */
    public static class DetailBuryListenerImpl implements CommentDetailBottomDiggBuryLayout.BuryClickListener {
        public final CommentDetailFragment fragment;

        public DetailBuryListenerImpl(CommentDetailFragment fragment) {
            this.fragment = fragment;
        }
    }

    public PinnedHeaderListView listView;
    public CommentDetailTitleBar titleBar;
    public View headerView;
    public LinearLayout bottomBar;
    public View writeCommentLayout;
    public TextView writeCommentText;
    public DiggLayout diggLayout;
    public CommentDiggBuryLayout diggBuryLayout;
    public CommentDetailBottomDiggBuryLayout bottomDiggBuryLayout;
    public ImageView emojiButton;
    public ImageView forwardButton;
    /**
     * Read only in initViews, so it must be set before the views are built to take effect.
     */
    public boolean radiusBackground = false;
    /**
     * Kept as a field so initViews can apply a value set before the title bar existed;
     * setUseCloseIcon also applies it at once when the title bar is present.
     */
    public boolean useBackClose = false;
    public ImpressionRelativeLayout impressionLayout;
    public HalfScreenFragmentContainerGroup fragmentContainerGroup;
    /**
     * Built in initViews only while still null, and added to the list as a footer at that same
     * moment.
     */
    public CommentFooterManager loadMoreFooter;
    public TextView headerTipsText;
    /**
     * Injected through setCloseObserver; both the close button and showEmpty call it, and both do
     * nothing while it is unset.
     */
    public HalfScreenFragmentContainer.IHalfScreenContainerObserver closeObserver;

    public View rootView;
    public View headerDivider;

    public CommentDetailFragment() {
        // Asks the optional dependency load service to preload when the fragment is constructed,
        // before any view exists; a missing service is skipped.
        ICommentDependLoadService service = ServiceManager.getService(ICommentDependLoadService.class);
        if (service != null) {
            service.preload();
        }
    }

    @NonNull
    public CommentDetailPresenter createPresenterInstance() {
        // Binds the presenter to the hosting activity; createPresenter delegates here.
        return new CommentDetailPresenter(getActivity(), this);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.comment_detail_fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Wraps the slice's header view so bindUpdateItem can bind impressions to this single
        // layout, which also goes into the list as one header.
        this.impressionLayout = new ImpressionRelativeLayout(getActivity());
        CommentDetailPresenter presenter = (CommentDetailPresenter) getPresenter();
        ImpressionRelativeLayout impressionLayout = this.impressionLayout;
        // The presenter is cast and used without a null check, so initViews must run after the
        // presenter has been created.
        ViewGroup header = presenter.detailSlice.createView(LayoutInflater.from(presenter.getContext()), impressionLayout);
        impressionLayout.addView(header, 0);
        rootView = view.findViewById(R.id.root);
        titleBar = view.findViewById(R.id.title_bar);
        listView = view.findViewById(R.id.list_view);
        LayoutInflater inflater = getLayoutInflater();
        headerView = inflater.inflate(R.layout.comment_detail_divider_layout, listView, false);
        headerTipsText = headerView.findViewById(R.id.txt_comment_header_tips);
        headerDivider = headerView.findViewById(R.id.view_comment_header_divider);

        bottomBar = view.findViewById(R.id.layout_bottom_bar);
        writeCommentLayout = view.findViewById(R.id.layout_write_comment);
        writeCommentText = view.findViewById(R.id.txt_comment);
        emojiButton = view.findViewById(R.id.iv_emoji);
        diggLayout = view.findViewById(R.id.layout_digg);
        diggBuryLayout = view.findViewById(R.id.digg_bury_layout);
        bottomDiggBuryLayout = view.findViewById(R.id.comment_detail_bottom_digg_bury_layout);
        forwardButton = view.findViewById(R.id.img_forward);

        // 20 dp of bury padding, converted to pixels for the current screen density.
        diggBuryLayout.setBuryPadding((int) UIUtils.dip2Px(getContext(), 20.0F));
        titleBar.setUseBackClose(useBackClose);
        titleBar.setIsRadiusBackground(radiusBackground);
        writeCommentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_comment_write), null, null, null);
        // Pressed and normal digg icons. The same icons and colors go on the bottom bar's digg
        // view below so both bars look alike until setDataModel or setNightMode changes them.
        diggLayout.setResource(R.drawable.digup_tabbar_press_svg, R.drawable.digup_tabbar_normal_svg, false);
        diggLayout.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1);
        diggLayout.enableReclick(true);
        bottomDiggBuryLayout.diggLayout.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1);
        bottomDiggBuryLayout.diggLayout.setResource(R.drawable.digup_tabbar_press_svg, R.drawable.digup_tabbar_normal_svg, false);
        bottomDiggBuryLayout.diggLayout.enableReclick(true);
        // Both headers are added before setAdapter, which older ListView versions require. The
        // impression header comes first, the tips and divider header second, so
        // getHeaderViewsCount is 2 when showActionError offsets a reply position.
        listView.addHeaderView(impressionLayout);
        listView.addHeaderView(headerView);
        listView.setAdapter(((CommentDetailPresenter) getPresenter()).commentAdapter);
        listView.setDrawPinnedHeader(false);
        if (loadMoreFooter == null) {
            loadMoreFooter = new CommentFooterManager(getContext(), listView, new CommentDetailCallback(this));
            TextView allShownView = loadMoreFooter.allShownText;
            // The footer's all-shown text view may be absent, so its label is only replaced when
            // it exists.
            if (allShownView != null) {
                allShownView.setText(R.string.footer_show_all_reply);
            }
            listView.addFooterView(loadMoreFooter.footerView);
        }

        UpdateItem updateItem = ((CommentDetailPresenter) getPresenter()).updateItem;
        // When the presenter already holds an update item, the header bar and title are filled now
        // instead of waiting for its callback.
        if (updateItem != null) {
            bindUpdateItem(updateItem);
            setCommentCount(updateItem.commentCount);
        }
    }

    public void bindViews(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initActions(View view) {
        // Closing is left to the host's observer; with no observer set the button does nothing.
        titleBar.getCloseButton().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (closeObserver != null) {
                    closeObserver.onClickClose();
                }
            }
        });

        // This tip is visible only while the comment count is 0 (see setCommentCount), and tapping
        // it opens the editor like the write button, without logging.
        headerTipsText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ((CommentDetailPresenter) getPresenter()).updateComment(false);
            }
        });

        // Opens the editor with false and logs the write button with the source "comment_detail".
        writeCommentText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ((CommentDetailPresenter) getPresenter()).updateComment(false);
                CommentBuryBundle bundle = CommentBuryBundle.get(CommentDetailFragment.this);
                CommentUtils.logWriteButton(bundle, "comment_detail");
            }
        });

        // Same as the write text listener except that updateComment gets true.
        emojiButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ((CommentDetailPresenter) getPresenter()).updateComment(true);
                CommentBuryBundle bundle = CommentBuryBundle.get(CommentDetailFragment.this);
                CommentUtils.logWriteButton(bundle, "comment_detail");
            }
        });

        // The top digg/bury layout ignores the isDigg flag and lets the presenter toggle the
        // state, tagged "detail_bottom_bar".
        diggBuryLayout.setDiggClickListener(new CommentDiggBuryLayout.DiggClickListener() {
            @Override
            public void onDiggClick(boolean isDigg) {
                ((CommentDetailPresenter) getPresenter()).toggleDigg("detail_bottom_bar");
            }
        });

        // Bury, unlike digg, passes the new state along to the presenter.
        diggBuryLayout.setBuryClickListener(new CommentDiggBuryLayout.BuryClickListener() {
            @Override
            public void onBuryClick(boolean isBury) {
                ((CommentDetailPresenter) getPresenter()).toggleBury("detail_bottom_bar", isBury);
            }
        });

        ((CommentDetailPresenter) getPresenter()).diggViewHelper.bindDiggListener(diggLayout, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                ((CommentDetailPresenter) getPresenter()).toggleDigg("detail_bottom_bar");
            }
        });
        // The bottom bar's bury goes to DetailBuryListenerImpl. Its digg view, like the single
        // digg button, is bound through the presenter's diggViewHelper to toggleDigg.
        bottomDiggBuryLayout.setBuryClickListener(new DetailBuryListenerImpl(this));
        ((CommentDetailPresenter) getPresenter()).diggViewHelper.bindDiggListener(bottomDiggBuryLayout.diggLayout, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                ((CommentDetailPresenter) getPresenter()).toggleDigg("detail_bottom_bar");
            }
        });

        forwardButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The forward or share service is optional, but the share button event is logged
                // even when the service is missing.
                CommentDetailPresenter presenter = (CommentDetailPresenter) getPresenter();
                IForwardCommentService service = ServiceManager.getService(IForwardCommentService.class);
                if (service != null) {
                    service.forwardOrShareCommentDetail(presenter.getContext(), presenter.updateItem);
                }
                Bundle bundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(presenter.detailSlice.getSliceData());
                CommentAppLogManager.instance().onEventV3Bundle("comment_share_button", bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title bar shows the author only once the header has scrolled away. Example:
                // first visible item 0 and header top -60 px. At density 1 the 48.5 dp threshold
                // is -48.5 px, so -60 qualifies and the info shows. At density 3 the threshold is
                // -145.5 px, so it stays hidden. A first child at top 0 always keeps it hidden.
                View listViewFirstChildView = listView.getChildAt(0);
                boolean isFirstViewTop = listViewFirstChildView == null || (listViewFirstChildView.getTop() == 0 && firstVisibleItem == 0);
                boolean isShowTitle = firstVisibleItem > 0 || impressionLayout == null || impressionLayout.getTop() <= -UIUtils.dip2Px(listView.getContext(), 48.5F);
                titleBar.showUserInfoView(!isFirstViewTop && isShowTitle && listView.isShown());
                // Fires when the last visible item reaches the end. Example: first 10, visible 5,
                // total 15 gives 15 >= 15, so a new page may be requested.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (view instanceof ListView) {
                        ListView scrolledList = (ListView) view;
                        // only header and footer views, nothing to page through
                        if (totalItemCount <= scrolledList.getFooterViewsCount() + scrolledList.getHeaderViewsCount()) return;
                    }
                    // A new page is requested only when no load is running, the presenter reports
                    // more replies and the network is up. This stops repeated scroll events from
                    // starting parallel loads.
                    CommentDetailPresenter presenter = (CommentDetailPresenter) getPresenter();
                    boolean isLoading = presenter.replyListPresenter.loading;
                    boolean canLoadMore = !isLoading && presenter.hasMore && NetworkUtils.isNetworkAvailable(presenter.getContext()) && !presenter.replyListPresenter.loading;
                    if (canLoadMore) {
                        ((CommentDetailPresenter) getPresenter()).loadComments();
                    }
                }
            }
        });
    }

    @Override
    public void updateItemCount(int commentCount, int showMode) {
        if (commentCount == 1) {
            if (diggBuryLayout != null) {
                diggBuryLayout.setVisibility(View.VISIBLE);
            }
            if (diggLayout != null) {
                diggLayout.setVisibility(View.GONE);
            }
            if (bottomDiggBuryLayout != null) {
                bottomDiggBuryLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (showMode == 0) {
            if (diggBuryLayout != null) {
                diggBuryLayout.setVisibility(View.GONE);
            }
            if (diggLayout != null) {
                diggLayout.setVisibility(View.VISIBLE);
            }
            if (bottomDiggBuryLayout != null) {
                bottomDiggBuryLayout.setVisibility(View.GONE);
            }
        } else if (showMode == 1) {
            if (diggBuryLayout != null) {
                diggBuryLayout.setVisibility(View.GONE);
            }
            if (diggLayout != null) {
                diggLayout.setVisibility(View.VISIBLE);
            }
            if (bottomDiggBuryLayout != null) {
                bottomDiggBuryLayout.setVisibility(View.GONE);
            }
        } else if (showMode == 2) {
            if (diggBuryLayout != null) {
                diggBuryLayout.setVisibility(View.GONE);
            }
            if (diggLayout != null) {
                diggLayout.setVisibility(View.GONE);
            }
            if (bottomDiggBuryLayout != null) {
                bottomDiggBuryLayout.setVisibility(View.VISIBLE);
            }
        } else if (showMode == 3) {
            if (diggBuryLayout != null) {
                diggBuryLayout.setVisibility(View.GONE);
            }
            if (diggLayout != null) {
                diggLayout.setVisibility(View.GONE);
            }
            if (bottomDiggBuryLayout != null) {
                bottomDiggBuryLayout.setVisibility(View.VISIBLE);
                // Mode 3 also sets the bottom digg view's minimum height to 100. Nothing in this
                // class resets it if the mode later changes.
                bottomDiggBuryLayout.diggLayout.setDiggMinHeight(100);
            }
        }
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter(Context context) {
        // Framework hook; the typed presenter comes from createPresenterInstance.
        return createPresenterInstance();
    }

    @Override
    public void bindUpdateItem(UpdateItem updateItem) {
        if (updateItem == null) {
            return;
        }
        CommentDetailPresenter presenter = (CommentDetailPresenter) getPresenter();
        ImpressionRelativeLayout impressionLayout = this.impressionLayout;
        ImpressionManager impressionManager = presenter.impressionManager;
        // Impressions are bound only when the presenter has an impression manager.
        if (impressionManager != null) impressionManager.bindImpression(presenter.commentImpressionGroup, presenter.updateCell, impressionLayout);
        if (titleBar != null) {
            titleBar.bindUserInfo(updateItem.user);
            // The listener reads updateItem.user when clicked and opens the profile with the
            // header log params plus comment_type; nothing happens without a user or a profile
            // service.
            titleBar.getUserInfoLayout().setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    if (updateItem.user != null) {
                        CommentDetailPresenter detailPresenter = (CommentDetailPresenter) getPresenter();
                        long userId = updateItem.user.userId;
                        Bundle bundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(detailPresenter.detailSlice.getSliceData());
                        bundle.putString("comment_type", "comment");
                        IUserProfileService service = ServiceManager.getService(IUserProfileService.class);
                        if (service != null) {
                            service.viewUserProfile(detailPresenter.getContext(), userId, bundle);
                        }
                    }
                }
            });
            View followButton = titleBar.getFollowButton();
            // The title bar's follow view works only if it implements IFollowButton; otherwise, or
            // when the comment has no user, it is hidden.
            if (!(followButton instanceof IFollowButton)) {
                UIUtils.setViewVisibility(followButton, View.GONE);
            } else {
                IFollowButton button = (IFollowButton) followButton;
                if (updateItem.user == null) {
                    UIUtils.setViewVisibility(followButton, View.GONE);
                } else {
                    UIUtils.setViewVisibility(followButton, View.VISIBLE);
                    button.bindFollowSource("1");
                    CommentUser user = updateItem.user;
                    // The follow button gets a fresh user object built from the comment user's id
                    // and all four relation flags, so it starts from the comment's known follow
                    // and block state.
                    SpipeUser spipeUser = new SpipeUser(user.userId);
                    spipeUser.setIsFollowing(user.isFollowing);
                    spipeUser.setIsFollowed(user.isFollowed);
                    spipeUser.setIsBlocking(user.isBlocking);
                    spipeUser.setIsBlocked(user.isBlocked);
                    button.bindUser(spipeUser, false);
                    button.setStyle(1);
                    // The presenter's pre-listener sees follow actions before the button runs
                    // them.
                    button.setFollowActionPreListener(presenter.followPreListener);
                }
            }
        }
        // All three digg views are set from the same state, so whichever one updateItemCount has
        // made visible shows the current digg and bury.
        if (diggLayout != null) {
            diggLayout.setSelected(updateItem.userDigg);
        }
        if (diggBuryLayout != null) {
            diggBuryLayout.setDiggState(updateItem.userDigg);
            diggBuryLayout.setBuryState(updateItem.userBury);
        }
        if (bottomDiggBuryLayout != null) {
            bottomDiggBuryLayout.setBuryState(updateItem.userBury);
            bottomDiggBuryLayout.diggLayout.setSelected(updateItem.userDigg);
        }
        if (emojiButton != null) {
            // The emoji entry is hidden when the ban state forbids emoji.
            emojiButton.setVisibility(updateItem.banStateModel.banFace ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateLoadState(boolean isDigg, boolean isBury) {
        if (diggLayout != null) {
            diggLayout.setSelected(isDigg);
        }
        if (diggBuryLayout != null) {
            diggBuryLayout.setDiggState(isDigg);
            diggBuryLayout.setBuryState(isBury);
        }
        if (bottomDiggBuryLayout != null) {
            bottomDiggBuryLayout.setBuryState(isBury);
            bottomDiggBuryLayout.diggLayout.setSelected(isDigg);
        }
    }

    @Override
    public void showEmpty() {
        if (closeObserver != null) {
            closeObserver.onClickClose();
        }
    }

    @Override
    public void showMessage(String message) {
        // The message replaces the label of the write box.
        if (writeCommentText != null) {
            writeCommentText.setText(message);
        }
    }

    @Override
    public void showActionError(int position) {
        if (listView != null) {
            if (position != 0) {
                position += 1;
            }
            int index = Math.min(listView.getHeaderViewsCount() + position, listView.getCount());
            listView.setSelection(index);
        }
    }

    @Override
    public void onStartLoading(boolean isForce, boolean isInPullingProgress) {
        // Every load, first page or not, shows the footer's loading state.
        if (loadMoreFooter != null) {
            loadMoreFooter.showLoading();
        }
    }

    @Override
    public void onFinishLoading(boolean isLocalData, boolean isDataEmpty) {
        if (loadMoreFooter != null) {
            if (((CommentDetailPresenter) getPresenter()).hasMore) {
                loadMoreFooter.updateViewAllState(-1);
            } else if (((CommentDetailPresenter) getPresenter()).commentAdapter.isEmpty()) {
                loadMoreFooter.hideAllViews();
            } else {
                loadMoreFooter.showView(loadMoreFooter.allShownText);
            }
        }
    }

    @Override
    public void onError(boolean isFirstPage, Throwable throwable) {
        // Any failure, first page or later, switches the footer to its no-data state.
        if (loadMoreFooter != null) {
            loadMoreFooter.showNoData();
        }
    }

    /**
     * Opens the full dialogue for a reply to a reply in a new half-screen container. Plain
     * replies, or a fragment without arguments, do nothing. The new fragment receives a copy of this
     * fragment's own argument bundle with the keys below added. A container group must be set
     * before this is called.
     */
    @Override
    public void openReplyDetail(ReplyItem reply, DetailPageType detailPageType, int sceneType) {
        Bundle bundle = getArguments();
        if (bundle == null || !reply.isReplyToReply()) {
            return;
        }
        // Added keys go into a copy so this fragment's own arguments stay unchanged.
        bundle = new Bundle(bundle);
        CompleteDialogueFragment fragment = new CompleteDialogueFragment();
        bundle.putLong("reply_id", reply.id);
        bundle.putLong("reply_to_reply_id", reply.replyToReply.id);
        bundle.putString("detail_page_type", String.valueOf(detailPageType));
        bundle.putInt("scene_type", sceneType);

        final UpdateItem updateItem = ((CommentDetailPresenter) getPresenter()).updateItem;
        // Ban, target user, group source and follow extras are added only when the update item has
        // both group and log params. Otherwise the dialogue gets just the reply keys.
        if (updateItem != null && updateItem.group != null && updateItem.logParam != null) {
            bundle.putSerializable("force_ban_config", updateItem.banStateModel);
            bundle.putLong("to_user_id", updateItem.group.userId);
            bundle.putString("group_source", "" + updateItem.logParam.groupSource);
            final long toUserId = updateItem.group.userId;
            // Defaults to 0 (not following) when the relation service is missing.
            final int[] isFollow = {0};
            IUserRelationService userRelationService = ServiceManager.getService(IUserRelationService.class);
            if (userRelationService != null) {
                isFollow[0] = userRelationService.userIsFollowing(toUserId) ? 1 : 0;
            }
            bundle.putInt("is_follow", isFollow[0]);
        }
        fragment.setArguments(bundle);
        fragmentContainerGroup.createAndAddContainerWithFragment(fragment, true);
    }

    @Override
    public void setUseCloseIcon(boolean useCloseIcon) {
        // The flag is inverted: asking for the close icon turns off back-close. It is stored so
        // that initViews applies it when the title bar does not exist yet.
        this.useBackClose = !useCloseIcon;
        if (titleBar != null) {
            titleBar.setUseBackClose(useBackClose);
        }
    }

    @Override
    public void setCommentCount(int commentCount) {
        // Negative counts are ignored and leave title and tip unchanged.
        if (commentCount < 0) {
            return;
        }
        if (titleBar != null) {
            String title = CommentStringHelper.getCommentCountTitle(titleBar.getContext(), commentCount, true);
            titleBar.setTitleText(title);
        }
        // Used without a null check, so this must run after initViews. A count of 0 shows the
        // write tip, and any positive count hides it.
        headerTipsText.setVisibility(commentCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCloseObserver(HalfScreenFragmentContainer.IHalfScreenContainerObserver observer) {
        this.closeObserver = observer;
    }

    @Override
    public void setHalfScreenFragmentContainerGroup(HalfScreenFragmentContainerGroup containerGroup) {
        this.fragmentContainerGroup = containerGroup;
    }

    @Override
    public void setDataModel(CommentStyleConfig config) {
        // Style icons are applied only when the config and the views exist. A null config changes
        // nothing.
        if (config != null && diggLayout != null && forwardButton != null) {
            diggLayout.setResource(config.getDiggPressIconRes(), config.getDiggNormalIconRes(), false);
            forwardButton.setImageDrawable(getResources().getDrawable(config.getRepostIconRes()));
        }
        if (config != null && bottomDiggBuryLayout.diggLayout != null && forwardButton != null) {
            bottomDiggBuryLayout.diggLayout.setResource(config.getDiggPressIconRes(), config.getDiggNormalIconRes(), false);
            forwardButton.setImageDrawable(getResources().getDrawable(config.getRepostIconRes()));
        }
        // The share button is hidden only when the config turns share off; nothing here makes it
        // visible again.
        if (config != null && !config.getShowShare()) {
            forwardButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNightMode() {
        // Nothing is changed until the main views exist, so calling this before initViews has no
        // effect. Day-mode look comes only from the layout and initViews.
        if (rootView == null || titleBar == null || loadMoreFooter == null || listView == null || headerView == null || bottomBar == null) {
            return;
        }

        rootView.setBackgroundColor(getResources().getColor(R.color.night_black));
        titleBar.setNightMode();
        loadMoreFooter.applyNightMode();
        listView.setBackgroundColor(getResources().getColor(R.color.night_black));
        headerDivider.setBackgroundColor(getResources().getColor(R.color.night_black_three));
        headerTipsText.setTextColor(getResources().getColor(R.color.night_white));
        bottomBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_tool_bar_bg_night));
        writeCommentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_comment_btn_v2_night));
        emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.comment_ic_emoji_svg_night));
        writeCommentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_new_write_svg_night), null, null, null);
        writeCommentText.setTextColor(getResources().getColor(R.color.night_white));

        // Switches both digg views to night icons and white text, overriding any icons from
        // setDataModel.
        diggLayout.setResource(R.drawable.digup_tabbar_press_svg, R.drawable.digup_tabbar_normal_svg_night, false);
        diggLayout.setTextColor(R.color.ssxinzi4, R.color.night_white);
        bottomDiggBuryLayout.diggLayout.setTextColor(R.color.ssxinzi4, R.color.night_white);
        bottomDiggBuryLayout.diggLayout.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg_night, false);

        forwardButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_repost_svg_night));
    }

}
