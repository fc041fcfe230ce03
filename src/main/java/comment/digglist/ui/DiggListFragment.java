/*
 * Shows the users who dugg a comment in a paged ListView. onCreate reads the comment id and night
 * mode from the arguments. onCreateView builds the list, footer and a UserListLoader presenter,
 * and registers the fragment as its listener; onResume starts the first load. Each result comes
 * back through onStateChanged, which creates or refills DiggAdapter from the presenter's items,
 * toggles the empty hint, adds an anonymous-diggers footer on the last page and shows error
 * toasts. Scrolling to the end or using the footer action calls loadMore for the next page.
 */
package comment.digglist.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.gaia.fragment.AbsFragment;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.widget.CommentUserInfoView;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import app.common.json.CommentListManager;
import app.common.util.CommentUtils;
import app.comment.list.CommentFooterManager;
import comment.core.event.CommentEventA;
import d.c.p.a.r.userlist.UserListLoader;

import java.util.ArrayList;
import java.util.List;

public class DiggListFragment extends AbsFragment implements CommentListManager.ListListener {

    /**
     * Loading footer attached to the list; it is detached when the anonymous footer is added.
     */
    public CommentFooterManager loadingHelper;
    /**
     * Anonymous-diggers footer; it stays null until the last page, and that null check guards its
     * one-time inflation.
     */
    public View footerView;
    public TextView footerHintText;
    public View footerDivider;

    public View rootView;
    public View emptyHint;
    public ProgressBar progressBar;
    public ListView listView;
    public CommentDetailTitleBar titleBar;

    /**
     * Null until the first successful onStateChanged creates it, so the setAdapter call in
     * onCreateView passes null on a fresh view.
     */
    public DiggAdapter adapter;
    public UserListLoader presenter;
    public Activity activity;
    public Bundle arguments;
    /**
     * Parsed in onCreate from a long or a numeric string argument; it stays 0 when neither is
     * present.
     */
    public long commentId;

    /**
     * Cleared on the first handled state change, which hides the progress bar and shows the list.
     */
    public boolean firstLoad = true;
    public boolean nightMode = false;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            this.activity = activity;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            // The caller's from_page gets a _dig suffix; when the key is absent, concatenation
            // yields null_dig.
            arguments.putString("from_page", "" + arguments.getString("from_page") + "_dig");
            commentId = arguments.getLong("comment_id");
            nightMode = arguments.getBoolean("is_night_mode", false);
            // A non-positive id means the long was missing or stored as a string, so the string
            // form is parsed. A failed parse only prints the trace and keeps the earlier value.
            if (commentId <= 0) {
                String commentIdStr = arguments.getString("comment_id");
                try {
                    commentId = Long.parseLong(commentIdStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Paired with the unregister call in onDestroy.
        BusProvider.register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comment_digg_list, container, false);

        emptyHint = rootView.findViewById(R.id.empty_hint);
        progressBar = rootView.findViewById(R.id.progress);
        listView = rootView.findViewById(R.id.content_listview);
        titleBar = rootView.findViewById(R.id.title_bar);

        // Created here rather than in onCreate because it needs the attached activity and the
        // parsed commentId. Its listener entry is removed in onDestroy.
        presenter = new UserListLoader(activity, commentId);
        presenter.listeners.add(this);

        titleBar.setUseBackClose(true);
        titleBar.getCloseButton().setOnClickListener(new BackClickListener(this));
        titleBar.setTitleText(R.string.digg_people);

        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        // 支持item点击
        listView.setOnItemClickListener(new UserItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        // Footer actions go through DiggLoadMoreHandler to loadMore; all footer views start hidden
        // until loadMore shows loading.
        loadingHelper = new CommentFooterManager(activity, listView, new DiggLoadMoreHandler(this));
        loadingHelper.hideAllViews();
        loadingHelper.attachTo(listView);

        // Only views created here are recolored; list rows and the anonymous footer apply night
        // mode themselves when inflated.
        if (nightMode) {
            titleBar.setNightMode();
            loadingHelper.applyNightMode();
            listView.setBackgroundColor(activity.getResources().getColor(R.color.night_black));
            emptyHint.setBackgroundColor(activity.getResources().getColor(R.color.night_warm_grey));
        }
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created.
        if (presenter != null) {
            presenter.listeners.remove(this);
        }
        BusProvider.unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
        // needsReload starts true, so the first resume loads the first page and later resumes do
        // not reload.
        if (needsReload) {
            presenter.loadData(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            needsReload = false;
        }
    }

    @Override public void onStateChanged(boolean isLogin, boolean loginSuccess, int loginType) {
        // Results are ignored while a load is still running or before the view exists.
        if (rootView != null && presenter != null && !presenter.loading) {
            loadingHelper.hideAllViews();
            if (firstLoad) {
                progressBar.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                firstLoad = false;
            }


            // On the first success the adapter copies the presenter's items and the title shows
            // totalCount. Later successes clear and refill the same adapter's list in place.
            if (loginSuccess) {
                if (adapter == null) {
                    adapter =  new DiggAdapter(presenter.getItems());
                    listView.setAdapter(adapter);
                    listView.setRecyclerListener(adapter);
                    if (titleBar != null) {
                        String title = CommentStringHelper.getLikeCountTitle(titleBar.getContext(), presenter.totalCount);
                        titleBar.setTitleText(title);
                    }
                } else {
                    List<CommentUser> tempUsers = presenter.getItems();
                    List<CommentUser> diggUsers = adapter.users;
                    if (diggUsers == null) {
                        adapter.users = new ArrayList<>();
                    } else {
                        diggUsers.clear();
                    }
                    adapter.users.addAll(tempUsers);
                    adapter.notifyDataSetChanged();
                }
                // The empty hint follows totalCount rather than the number of loaded rows.
                boolean noData = presenter.totalCount <= 0;
                UIUtils.setViewVisibility(emptyHint, noData ? View.VISIBLE : View.GONE);
            }

            if (presenter != null && !presenter.loading) {
                int anonymousCount = presenter.anonymousCount;
                // Anonymous diggers are announced only after the last page. For example, 3
                // anonymous users put 3 into the hint format string.
                if (anonymousCount > 0 && !presenter.hasMore) {
                    if (anonymousCount > 0) {
                        // Inflated once; it replaces the loading footer and hides the empty hint,
                        // so a comment with only anonymous diggers shows this footer instead.
                        if (footerView == null) {
                            if (loadingHelper != null) {
                                loadingHelper.detach();
                            }
                            UIUtils.setViewVisibility(emptyHint, View.GONE);
                            footerView = getLayoutInflater().inflate(R.layout.comment_detail_footer_digg_anonymous,
                                    listView, false);
                            footerHintText = footerView.findViewById(R.id.hint_text);
                            footerDivider = footerView.findViewById(R.id.view_anonymous_footer_divider);
                            listView.addFooterView(footerView, null, false);
                        }
                        if (nightMode) {
                            footerHintText.setTextColor(activity.getResources().getColor(R.color.night_white));
                            footerDivider.setBackgroundColor(activity.getResources().getColor(R.color.night_black_three));
                        }
                        TextView textView = footerHintText;
                        textView.setText(String.format(textView.getResources().getString(R.string.digg_anonymous_hint), anonymousCount));
                        // The divider above the hint appears only when at least one named digger
                        // is listed.
                        boolean empty = getDiggCount() <= 0;
                        footerDivider.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                }
                loadingHelper.hideAllViews();
            }

            // loginType selects a toast: 12 shows the no-network toast only while nothing is
            // loaded, 14, 15 and 18 always show the action-failed toast, and other values show
            // none.
            switch (loginType) {
                case 12:
                    if (getDiggCount() == 0) {
                        UIUtils.displayToastWithIcon(listView.getContext(), R.drawable.comment_close_popup_textpage, R.string.comment_no_network);
                    }
                    break;
                case 18:
                case 14:
                case 15:
                    UIUtils.displayToastWithIcon(listView.getContext(), R.drawable.comment_close_popup_textpage, R.string.comment_fail_action);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps its own copy of the loaded users, which onStateChanged refills; getItemId simply
     * returns the position.
     */
    public class DiggAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
        public List<CommentUser> users = new ArrayList<>();

        public DiggAdapter(List<CommentUser> list) {
            if (list.size() > 0) {
                users.addAll(list);
            }
        }

        @Override public int getCount() {
            return users.size();
        }

        @Override public Object getItem(int position) {
            return users.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            View view = convertView;
            // New rows are inflated, sized and night-styled once, then reused through the
            // ViewHolder2 tag.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.comment_digg_list_item, parent, false);
                holder = new ViewHolder2();
                holder.avatarView = view.findViewById(R.id.img_avatar);
                ViewGroup.LayoutParams params = holder.avatarView.getLayoutParams();

                UserAvatarView avatarImg = holder.avatarView;
                if (avatarImg != null) {
                    avatarImg.enableFontSizeChangeable();
                }
                if (params != null) {
                    Context context = parent.getContext();
                    // The size is converted from sp, so the square avatar's pixel size follows the
                    // system font scale.
                    params.height = params.width = Math.round(
                            UIUtils.sp2px(context != null ? context.getApplicationContext() : null, 36));
                }
                holder.userInfoView = view.findViewById(R.id.user_info_layout);
                holder.bottomDivider = view.findViewById(R.id.bottom_divider);

                if (nightMode) {
                    view.setBackgroundColor(activity.getResources().getColor(R.color.night_black));
                    holder.userInfoView.applyNightMode();
                    holder.avatarView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.user_avatar_bg_night));
                    holder.bottomDivider.setBackgroundColor(activity.getResources().getColor(R.color.night_black_three));
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }
            CommentUser user = users.get(position);
            // A null entry returns the row without binding it.
            if (user == null) {
                return view;
            }

            // The auth type comes from userAuthInfo when present; otherwise an empty type is
            // passed.
            if (user.userAuthInfo != null) {
                holder.avatarView.bindData(user.avatarUrl, CommentUtils.getAuthType(user.userAuthInfo), user.userId, user.userDecoration, false);
            } else {
                holder.avatarView.bindData(user.avatarUrl, "", user.userId, user.userDecoration, false);
            }
            holder.userInfoView.bindUser(user, null);
            holder.userInfoView.setUserFlags(nightMode ? user.authorBadgesNight : user.authorBadges);
            // The verification reason takes precedence over the profile description.
            if (!TextUtils.isEmpty(user.verifiedReason)) {
                holder.userInfoView.setVerifyText(user.verifiedReason);
            } else {
                holder.userInfoView.setVerifyText(user.description);
            }
            // The divider is hidden on the last row only.
            if (position != getCount() - 1) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.GONE);
            }
            return view;
        }

        @Override public void onMovedToScrapHeap(View view) {
        }
    }

    public class ViewHolder2 {
        public UserAvatarView avatarView;
        public CommentUserInfoView userInfoView;
        public View bottomDivider;
    }

    public boolean needsReload = true;

    /**
     * Shared entry for scrolling and the footer. It returns without logging while loading, when
     * there are no more pages, or before the view exists. Otherwise it logs the event, shows the
     * footer spinner and requests the next page, passing true only if nothing has been loaded yet.
     */
    public void loadMore() {
        if (presenter == null || presenter.loading || !presenter.hasMore) {
            return;
        }
        MobClickCombiner.onEvent(getContext(), "update_detail", "diggers_loadmore");
        loadingHelper.showLoading();
        presenter.loadData(presenter.items.isEmpty());
    }

    /**
     * Number of named diggers loaded so far, or 0 without a presenter; used for the footer divider
     * and the no-network toast.
     */
    public int getDiggCount() {
        if (presenter == null) {
            return 0;
        }
        presenter.getItems();
        return presenter.getItems().size();
    }

    @Subscriber
    public void onAccountUpdate(CommentEventA accountUserEvent) {
        throw null;
    }
}
