/*
 * Binds one recommended-user card into a row with avatar, name, recommend reason, follow button
 * and dislike button, and leaves reporting, profile opening and the follow source to subclasses
 * through four abstract methods. bind stores the card, registers this holder as the follow
 * button's pre- and done-listener, and sets click handlers that call those abstract hooks. When a
 * follow completes, onFollowActionDone syncs the card's relation. For a new follow with a success
 * listener present, it also fetches a supplement card over the network. handleSupplementResponse
 * or notifyFollowFailed then report the outcome to onFollowSuccessListener, sharing the card and
 * followedCard fields with bind.
 */
package com.bytedance.ugc.dockerview.usercard.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.article.common.model.ugc.user.UserInfo;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.dockerview.R;
import com.bytedance.ugc.dockerview.usercard.RecommendUserDelegateConfig;
import com.bytedance.ugc.dockerview.usercard.model.IRecommendUserApi;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;
import com.bytedance.ugc.dockerview.usercard.model.SupplementUserCardsResponse;
import com.bytedance.ugc.dockerview.usercard.service.IRecommendUserService;
import com.bytedance.ugc.followrelation.FollowEventHelper;
import com.bytedance.ugc.ugcapi.ugc.RTFollowEvent;
import com.bytedance.ugc.ugcapi.view.follow.FollowButton;
import com.bytedance.ugc.ugcapi.view.follow.constants.FollowBtnConstants;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.ui.NightModeTextView;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.messagebus.BusProvider;

import app.util2.StringLogUtils;
import app.click.category.ClickCategoryKt;
import app.deeplink.DeepLinkUtils;

public abstract class NormalRecommendUserViewHolder extends BaseRecommendUserViewHolder implements IFollowButton.FollowActionDoneListener, IFollowButton.FollowActionPreListener {
    public NightModeTextView userNameView;
    public NightModeTextView recommendReasonView;
    public FollowButton followButton;
    /**
     * Id of the bound card's user, set by bind only when the card has user info; sendFollowEvent
     * sends it as the target user id.
     */
    public long userId;
    public ImageView dislikeButton;
    public View singleUserContainer;
    public UserAvatarView avatarView;
    /**
     * Card from the latest bind, possibly null; the follow callbacks read its user and relation to
     * match the acted-on user and update state.
     */
    public RecommendUserCard card;
    /**
     * Read once in the constructor from IRecommendUserService.isTextNewStyle() and false when the
     * service is absent; it picks the constructor styling and the follow button style in bind.
     */
    public boolean newStyle;
    /**
     * Cleared on every bind and set only when a supplement response matches the followed user; it
     * is written inside the network callback and read by the listener calls.
     */
    public volatile RecommendUserCard followedCard;

    /**
     * Looks up the child views into the shared fields, including the base class's
     * impressionLayout, then applies new-style styling once if the flag is set.
     */
    public NormalRecommendUserViewHolder(View view, RecommendUserDelegateConfig recommendUserDelegateConfig) {
        super(view, recommendUserDelegateConfig);
        this.impressionLayout = (ImpressionRelativeLayout) view.findViewById(R.id.container);
        this.userNameView = (NightModeTextView) view.findViewById(R.id.tv_user_name);
        this.recommendReasonView = (NightModeTextView) view.findViewById(R.id.tv_recommend_reason);
        this.followButton = (FollowButton) view.findViewById(R.id.recommend_follow_btn);
        this.dislikeButton = (ImageView) view.findViewById(R.id.btn_dislike);
        this.singleUserContainer = view.findViewById(R.id.single_user_container);
        this.avatarView = (UserAvatarView) view.findViewById(R.id.user_avatar_view);
        TouchDelegateHelper.getInstance(this.dislikeButton).delegate(12.0f, 5.0f, 5.0f, 12.0f);
        this.dislikeButton.setContentDescription("不感兴趣");
        IRecommendUserService iRecommendUserService = (IRecommendUserService) ServiceManager.getService(IRecommendUserService.class);
        this.newStyle = iRecommendUserService != null && iRecommendUserService.isTextNewStyle();
        // New-style styling runs once here because the holder's views keep it across binds, while
        // the old-style styling is reapplied in each bind.
        if (this.newStyle) {
            this.impressionLayout.setBackgroundDrawable(this.impressionLayout.getContext().getResources().getDrawable(R.drawable.recommend_user_card_bg));
            ImageView imageView = this.dislikeButton;
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.new_style_ic_cancel));
            NightModeTextView nightModeTextView = this.userNameView;
            if (nightModeTextView != null) {
                nightModeTextView.setTextSize(14.0f);
                this.userNameView.setLineSpacing(2.0f, 1.0f);
            }
            NightModeTextView nightModeTextView2 = this.userNameView;
            if (nightModeTextView2 != null) {
                // A dip size ignores the user's font scale.
                nightModeTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            }
            this.userNameView.setTextColor(this.userNameView.getContext().getResources().getColor(R.color.color_grey_1));
            // The typeface is reset to the default and boldness is then drawn by the paint, so the
            // name looks bold without a bold font.
            this.userNameView.setTypeface(Typeface.DEFAULT);
            NightModeTextView nightModeTextView3 = this.userNameView;
            if (nightModeTextView3 != null) {
                TextPaint paint = nightModeTextView3.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
            }
            this.recommendReasonView.setTextColor(this.recommendReasonView.getContext().getResources().getColor(R.color.new_style_color_35_percent));
        }
    }

    @Override
    public void bind(final RecommendUserCard recommendUserCard, final int position) {
        this.card = recommendUserCard;
        // Cleared before the null check so a supplement card matched during an earlier bind is not
        // carried into this one.
        this.followedCard = null;
        // A card without user info stops binding here after card is stored, so the follow
        // callbacks find no user to match.
        if (recommendUserCard == null || recommendUserCard.getUser() == null || recommendUserCard.getUser().getInfo() == null) {
            return;
        }
        TTUser user = recommendUserCard.getUser();
        UserInfo info = recommendUserCard.getUser().getInfo();
        this.userId = info.getUserId();
        // The follow button is set up only when a relation is present; hideProgress gets true when
        // the relation already says following (isFollowing == 1).
        if (user != null && user.getInfo() != null && user.getRelation() != null) {
            SpipeUser spipeUser = new SpipeUser(user.getInfo().getUserId());
            this.followButton.hideProgress(user.getRelation().getIsFollowing() == 1);
            this.followButton.bindUser(spipeUser, false);
            this.followButton.bindFollowSource(getFollowSource());
            this.followButton.bindFollowGroupId(this.config.feedId);
            // Style 3 goes with the new style and 1 with the old; sendFollowEvent later checks
            // this style against the topic and red-packet style sets.
            if (this.newStyle) {
                this.followButton.setStyle(3);
                DeepLinkUtils.setViewMargin(this.followButton, 3, 30);
            } else {
                this.followButton.setStyle(1);
            }
            // Registering this holder as both listeners sends the button's pre-action to
            // onFollowActionPre and its completion to onFollowActionDone.
            this.followButton.setFollowActionPreListener(this);
            this.followButton.setFollowActionDoneListener(this);
        }
        if (this.itemView.getContext() != null) {
            // The verification badge is laid out as an 18 dp square, converted to pixels for this
            // device.
            this.avatarView.setVerifyLayout(this.itemView.getContext(), (int) UIUtils.dip2Px(this.itemView.getContext(), 18.0f), (int) UIUtils.dip2Px(this.itemView.getContext(), 18.0f));
        }
        this.avatarView.bindData(info.getAvatarUrl(), this.avatarView.getAuthType(info.getUserAuthInfo()), info.getUserId(), info.getUserDecoration(), false);
        this.avatarView.setContentDescription(info.getName() + "头像");
        this.userNameView.setText(info.getName());
        if (StringUtils.isEmpty(recommendUserCard.getRecommendReason())) {
            // An empty reason takes no space.
            this.recommendReasonView.setVisibility(View.GONE);
        } else {
            this.recommendReasonView.setText(recommendUserCard.getRecommendReason());
            this.recommendReasonView.setVisibility(View.VISIBLE);
        }
        // One debounced listener serves the avatar and the whole card: it reports the click, opens
        // the profile, then tells IRecommendUserService the user is leaving the feed with this
        // holder's dockerClickInfo.
        final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NormalRecommendUserViewHolder.this.reportAvatarClick(recommendUserCard, position);
                NormalRecommendUserViewHolder.this.openProfileSchema(view.getContext(), recommendUserCard, position);
                IRecommendUserService iRecommendUserService = (IRecommendUserService) ServiceManager.getService(IRecommendUserService.class);
                if (iRecommendUserService != null) {
                    iRecommendUserService.notifyLeaveFeed(NormalRecommendUserViewHolder.this.dockerClickInfo);
                }
            }
        };
        this.avatarView.setOnClickListener(debouncingOnClickListener);
        this.impressionLayout.setOnClickListener(debouncingOnClickListener);
        this.dislikeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The dislike report runs even when no dislike listener is set.
                NormalRecommendUserViewHolder.this.reportDislike();
                if (NormalRecommendUserViewHolder.this.onUserDislikeListener != null) {
                    // The position is read at click time rather than using the bound position, so
                    // moves since binding are reflected.
                    NormalRecommendUserViewHolder.this.onUserDislikeListener.onUserDisliked(getAdapterPosition(), recommendUserCard.getUser());
                }
            }
        });
        // These are applied on every bind for the old style only.
        if (!this.newStyle) {
            this.impressionLayout.setBackgroundDrawable(this.impressionLayout.getContext().getResources().getDrawable(R.drawable.recommend_user_bg));
            this.userNameView.setTextColor(this.userNameView.getContext().getResources().getColor(R.color.ssxinzi1));
            this.recommendReasonView.setTextColor(this.recommendReasonView.getContext().getResources().getColor(R.color.ssxinzi1));
        }
        BusProvider.register(this);
    }

    public abstract void reportAvatarClick(RecommendUserCard recommendUserCard, int position);

    public abstract void reportDislike();

    public abstract void openProfileSchema(Context context, RecommendUserCard recommendUserCard, int position);

    public abstract String getFollowSource();

    /**
     * Progress is hidden with true and the listener receives state 1 with followedCard, which
     * stays null unless a supplement response has matched since the last bind.
     */
    public void notifyFollowFailed() {
        this.followButton.hideProgress(true);
        if (this.onFollowSuccessListener != null) {
            this.onFollowSuccessListener.onFollowStateChanged(getAdapterPosition(), this.followedCard, this.followButton, 1);
        }
    }

    /**
     * isFollow is follow (true) or unfollow, serverExtra is the server extra, source the source,
     * and profileUserId the profile user id.
     */
    public void sendFollowEvent(boolean isFollow, String serverExtra, String source, String profileUserId) {
        RTFollowEvent rTFollowEvent = new RTFollowEvent();
        // The target id is the userId field from bind, turned into a string by concatenation.
        rTFollowEvent.toUserId = this.userId + "";
        rTFollowEvent.profile_userId = profileUserId;
        rTFollowEvent.followType = "from_recommend";
        rTFollowEvent.category_name = this.config.categoryName;
        // order is 1-based: adapter position 0 is sent as "1".
        rTFollowEvent.order = (getAdapterPosition() + 1) + "";
        rTFollowEvent.source = source;
        rTFollowEvent.enter_from = ClickCategoryKt.toClickCategory(this.config.categoryName);
        rTFollowEvent.logPbObj = null;
        if (this.followButton != null) {
            FollowButton followButton = this.followButton;
            // For a topic or red-packet follow style the server source gets the literal prefix
            // "10" before the button's follow source and is_redpacket becomes "1"; any other style
            // sends the follow source unchanged.
            if (followButton == null || !(FollowBtnConstants.topicFollowTypes.contains(followButton.getStyle()) || FollowBtnConstants.redPacketTypes.contains(this.followButton.getStyle()))) {
                rTFollowEvent.server_source = this.followButton.getFollowSource();
            } else {
                rTFollowEvent.server_source = StringLogUtils.createBuilderWithString("10").append(this.followButton.getFollowSource()).toString();
                rTFollowEvent.is_redpacket = "1";
            }
        }
        rTFollowEvent.server_extra = serverExtra;
        FollowEventHelper.reportRtFollowEvent(rTFollowEvent, isFollow);
        FollowButton followButton2 = this.followButton;
        if (followButton2 != null) {
            // The reported event is also stored on the follow button.
            followButton2.setRtFollowEntity(rTFollowEvent);
        }
    }

    /**
     * Returns false only on the branch that starts the supplement request; every other path,
     * including completions for a different user, returns true.
     */
    @Override
    public boolean onFollowActionDone(boolean isFollowed, int preFollowedType, int ret, BaseUser baseUser) {
        final TTUser user;
        // Acts only when the completed action is for the bound card's user and a relation exists;
        // that relation is then overwritten as 1 or 0 from baseUser.isFollowing().
        if (this.card != null && this.card.getUser() != null && this.card.getUser() != null && this.card.getUser().getInfo() != null && this.card.getUser().getInfo().getUserId() == baseUser.mUserId && this.card.getUser().getRelation() != null) {
            this.card.getUser().getRelation().setIsFollowing(baseUser.isFollowing() ? 1 : 0);
            // When isFollowed is false, only the relation is synced.
            if (!isFollowed) {
                return true;
            }
            if (baseUser.isFollowing() && this.onFollowSuccessListener != null) {
                final TTUser user2 = this.card.getUser();
                // A missing or non-positive user id skips the request and reports failure at once.
                if (user2 == null || user2.getInfo() == null || user2.getInfo().getUserId() <= 0) {
                    notifyFollowFailed();
                } else {
                    ((IRecommendUserApi) RetrofitUtils.createSsService("https://api.example", IRecommendUserApi.class)).fetchSupplementCards(this.config.extra, user2.getInfo().getUserId()).enqueue(new Callback<SupplementUserCardsResponse>() {
                        @Override // com.bytedance.retrofit2.Callback
                        public void onResponse(Call<SupplementUserCardsResponse> call, SsResponse<SupplementUserCardsResponse> ssResponse) {
                            NormalRecommendUserViewHolder.this.handleSupplementResponse(ssResponse, user2);
                        }

                        @Override // com.bytedance.retrofit2.Callback
                        public void onFailure(Call<SupplementUserCardsResponse> call, Throwable th) {
                            NormalRecommendUserViewHolder.this.notifyFollowFailed();
                        }
                    });
                }
                return false;
            } else if (!baseUser.isFollowing() && this.onFollowSuccessListener != null && (user = this.card.getUser()) != null) {
                this.onFollowSuccessListener.onFollowUserChanged(getAdapterPosition(), user);
            }
        }
        return true;
    }

    public void handleSupplementResponse(SsResponse<SupplementUserCardsResponse> ssResponse, TTUser tTUser) {
        // Counts as failure: no response or body, a message other than "success", missing or empty
        // user cards, or a null first card.
        if (ssResponse == null || ssResponse.body() == null || !"success".equals(ssResponse.body().getMessage()) || ssResponse.body().getSupplementData() == null || ssResponse.body().getSupplementData().getUserCards() == null || ssResponse.body().getSupplementData().getUserCards().size() <= 0 || ssResponse.body().getSupplementData().getUserCards().get(0) == null) {
            notifyFollowFailed();
            return;
        }
        RecommendUserCard recommendUserCard = ssResponse.body().getSupplementData().getUserCards().get(0);
        // Only the first card is used. It is accepted when the followed user's id equals the
        // card's profile user id or the supplement data's profile user id: after following user
        // 42, a card with profileUserId 42 sends state 2, and if neither id is 42 the follow is
        // reported as failed.
        if (tTUser.getInfo().getUserId() == recommendUserCard.getProfileUserId() || tTUser.getInfo().getUserId() == ssResponse.body().getSupplementData().getProfileUserId()) {
            this.followedCard = recommendUserCard;
            this.followButton.hideProgress(true);
            if (this.onFollowSuccessListener != null) {
                this.onFollowSuccessListener.onFollowStateChanged(getAdapterPosition(), this.followedCard, this.followButton, 2);
                return;
            }
            return;
        }
        notifyFollowFailed();
    }
}
