/*
 * Sets up a horizontal recommended-user list on a RecyclerView and reacts to what happens to its
 * cards. bindRecycleAndData must run first: it builds the config, the layout manager and a new
 * adapter, and it registers this object as the adapter's follow, dislike and empty listener. A
 * dislike removes the card locally and may report it to the server, and emptying the list is
 * passed on to the outer emptyListener. Follow changes either replace a card after 300 ms or
 * scroll the next visible card into place after 400 ms. Both delays post to a Handler on the
 * calling thread.
 */
package com.bytedance.ugc.dockerview.usercard;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ugc.dockerview.usercard.anim.RecommendUserAddAnim;
import com.bytedance.ugc.dockerview.usercard.model.DislikeRecommendUserResponse;
import com.bytedance.ugc.dockerview.usercard.model.IRecommendUserApi;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;
import com.bytedance.ugc.ugcapi.view.follow.FollowButton;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserListDelegate implements
        RecommendUserAdapter.OnFollowSuccessLister,
        RecommendUserAdapter.OnUserDislikeListener,
        OnScrollBackListener.OnScrollCallback,
        RecommendUserAdapter.OnUserEmptyListener {
    public RecommendUserAdapter adapter;
    public OnRecommendUserEmptyListener emptyListener;

    public RecommendUserDelegateConfig config;
    public IRecommendUserApi api;
    public RecyclerView.ItemDecoration itemDecoration;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public float density;
    /**
     * After a dislike request this holds the server's error number, or 1 when the request failed.
     * Any nonzero value stops further dislike requests, and this class never sets it back to 0.
     */
    public int dislikeState = 0;//0为可用

    public interface OnRecommendUserEmptyListener {
        void onRecommendListEmpty();
    }

    public interface OnDislikeStateChangedListener {

    }

    /**
     * Has no members; adapter holders receive it through the adapter's clickInfo field.
     */
    public static class DockerClickInfo {
    }

    public void setEmptyListener(OnRecommendUserEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Shows cards in recyclerView through a new adapter whose config carries the request's ids.
     * On the detail page's bottom position the card type is detail_follow_card_below, elsewhere
     * list_follow_card_horizon; the page the card sits on is the category.
     */
    public void bindRecycleAndData(RecyclerView recyclerView, long cardId, long profileUserId,
                                   ImpressionGroup impressionGroup, String fromPage, String enterFrom,
                                   String groupId, List<RecommendUserCard> cards, String position) {
        config = new RecommendUserDelegateConfig();
        config.cardType = "weitoutiao_details_bottom".equals(position) ? "detail_follow_card_below" : "list_follow_card_horizon";
        config.impressionGroup = impressionGroup;
        // fromPage wins, and enterFrom is used only when fromPage is null.
        config.categoryName = fromPage != null ? fromPage : enterFrom;
        config.profileUserId = profileUserId;
        try {
            // A null or non-numeric groupId, such as "abc", makes feedId fall back to cardId.
            config.feedId = groupId != null ? Long.parseLong(groupId) : cardId;
        } catch (NumberFormatException e) {
            config.feedId = cardId;
        }
        this.recyclerView = recyclerView;
        // The density is kept for the 7 dp scroll offset in scrollAfterRemoval.
        density = recyclerView.getResources().getDisplayMetrics().density;
        // The layout manager is created once and reused when this method runs again on the same
        // delegate.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Each bind makes a fresh adapter, so cards from an earlier bind are dropped.
        adapter = new RecommendUserAdapter(config);
        adapter.followSuccessListener = this;
        adapter.dislikeListener = this;
        adapter.emptyListener = this;
        // Records the animator present at bind time. Replacing the RecyclerView's animator later
        // in onFollowStateChanged does not update this field.
        adapter.itemAnimator = recyclerView.getItemAnimator();
        if (cards != null) {
            adapter.cards.addAll(cards);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onUserDisliked(int disPosition, TTUser user) {
        // The card is removed only while no item animation runs. The match uses reference identity
        // on the TTUser and removes the first hit. The notify uses disPosition from the caller,
        // not the index found.
        if (adapter.itemAnimator == null || !adapter.itemAnimator.isRunning()) {
            //去掉该值，刷新adapter
            for (int i = 0; i < adapter.cards.size(); i++) {
                RecommendUserCard card = adapter.cards.get(i);
                if (card != null) {
                    if (user == card.getUser()) {
                        adapter.cards.remove(card);
                        break;
                    }
                }
            }
            adapter.notifyItemRemoved(disPosition);

            // adapter.emptyListener is this delegate, so an empty list reaches onUserEmpty and
            // then the outer listener.
            if (adapter.cards.isEmpty()) {
                if (adapter.emptyListener != null) {
                    adapter.emptyListener.onUserEmpty();
                }
            }
        }

        //请求服务端用户点了不感兴趣
        if (dislikeState != 0 || api == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("dislike_user_id", user.getInfo().getUserId() + "");
        api.deleteRecommendUser(params).enqueue(new Callback<DislikeRecommendUserResponse>() {
            @Override
            public void onResponse(Call<DislikeRecommendUserResponse> call, SsResponse<DislikeRecommendUserResponse> response) {
                DislikeRecommendUserResponse disResponse = response.body();
                if (disResponse != null) {
                    // An errNo of 0 keeps dislike requests enabled, and a response without a body
                    // leaves the state unchanged.
                    dislikeState = disResponse.getErrNo();
                }
            }

            @Override
            public void onFailure(Call<DislikeRecommendUserResponse> call, Throwable t) {
                dislikeState = 1;
            }
        });
    }

    @Override
    public void onFollowUserChanged(int followPosition, TTUser user) {
    }

    @Override
    public void onFollowStateChanged(int followPosition, RecommendUserCard followUserCard, FollowButton followBtn, int followState) {
        // A null layout manager means bindRecycleAndData has not run yet.
        if (layoutManager == null) {
            return;
        }
        if (followUserCard == null || followUserCard.getUser() == null || followUserCard.getUser().getInfo() == null) {
            scrollAfterRemoval(followPosition);
            return;
        }
        // State 2 installs RecommendUserAddAnim with a 450 ms change duration only once, then
        // swaps the card in later. State 1 scrolls. Any other state does nothing.
        if (followState == 2) {
            if (!(recyclerView.getItemAnimator() instanceof RecommendUserAddAnim)) {
                RecommendUserAddAnim animator = new RecommendUserAddAnim();
                animator.setChangeDuration(450);
                recyclerView.setItemAnimator(animator);
            }
            showCardDelayed(followPosition, followUserCard);
        } else if (followState == 1) {
            scrollAfterRemoval(followPosition);
        }
    }

    @Override
    public void onUserEmpty() {
        //全删完了，由外层处理
        if (emptyListener != null) {
            emptyListener.onRecommendListEmpty();
        }
    }

    /**
     * After 300 ms, places data at position and redraws it. It reads the adapter field at run
     * time, so a rebind in between applies the change to the new adapter. A type-1 card also logs
     * a follow_card show event.
     */
    public final void showCardDelayed(int position, RecommendUserCard data) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RecommendUserAdapter adapter = RecommendUserListDelegate.this.adapter;
                // only replace when the card is valid and no item animation is in progress
                if (data == null || data.getUser() == null || data.getUser().getInfo() == null
                        || position < 0 || position >= adapter.cards.size()
                        || adapter.itemAnimator == null || adapter.itemAnimator.isRunning()) {
                    return;
                }
                adapter.cards.set(position, data);
                adapter.notifyItemChanged(position);
                if (data.getCardType() == 1) {
                    long userId = data.getUser().getInfo().getUserId();
                    // order is 1-based, so position 2 is logged as order 3.
                    int order = position + 1;
                    String source = adapter.config.getRelatedCardType();
                    String serverExtra = data.getStatsPlaceHolder();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("action_type", "show");
                        object.put("category_name", adapter.config.categoryName);
                        object.put("is_direct", 0);
                        object.put("source", source);
                        object.put("to_user_id", userId);
                        object.put("order", order);
                        object.put("server_extra", serverExtra);
                    } catch (JSONException e) {
                        Logger.e("RecommendUserAdapter", "[cardShowEvent] json op error.", e);
                    }
                    AppLogNewUtils.onEventV3("follow_card", object);
                }
            }
        }, 300);
    }

    /**
     * Acts only when position lies inside the visible range at call time. After 400 ms it scrolls
     * so that the item after the first visible one starts 7 dp from the left edge. For example, at
     * density 3 the offset is 21 px, so a holder whose left edge is at 300 px scrolls the list by
     * 279 px.
     */
    public final void scrollAfterRemoval(int position) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (position < firstVisiblePosition) {
            return;
        }
        if (position > lastVisiblePosition) {
            return;
        }
        //滚动到下一项
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // firstVisiblePosition was captured before the delay, so a layout change in those
                // 400 ms is not reflected.
                int nextPosition = firstVisiblePosition + 1;
                int offset = (int) (7 * density);
                if (recyclerView != null) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(nextPosition);
                    if (holder != null) {
                        int distance = holder.itemView.getLeft() - offset;
                        // The list only scrolls forward. No holder, or an item already at or left
                        // of the offset, means no scroll.
                        if (distance > 0) {
                            recyclerView.smoothScrollBy(distance, 0);
                        }
                    }
                }
            }
        }, 400);
    }
}
