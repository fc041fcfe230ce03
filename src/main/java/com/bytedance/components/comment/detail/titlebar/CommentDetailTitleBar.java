/*
 * Builds the comment detail title bar, which shows either a plain title or a user row with avatar,
 * name, badge icons, follower count and an optional follow button. All constructors end in init,
 * which inflates the layout, looks up the child views and then wires the close button and the
 * follow button. isNightMode and useBackClose are read by later setters, so the close icon and
 * background follow the mode current at each call. setNightMode is one-way and repaints the root
 * with a flat colour. Badge icons that load asynchronously re-render the badges through
 * LoadIconCallback with a shrinking refresh budget.
 */
package com.bytedance.components.comment.detail.titlebar;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.relation.api.IFollowButtonService;
import com.bytedance.ugc.comment.R;
import com.ss.android.article.base.ui.NightModeImageView;
import com.ss.android.article.base.ui.NightModeTextView;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.Image;

import app.common.util.CommentUtils;
import app.common.json.ResultCallback;
import touch.TouchDelegateHelper2;

import java.util.List;

public class CommentDetailTitleBar extends RelativeLayout {
    public CommentDetailTitleBar(Context context) {
        this(context, null);
    }

    public CommentDetailTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so init runs once after the superclass is set up.
     */
    public CommentDetailTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public UserAvatarView mAvatarView;
    public NightModeTextView mUserNameView;
    public NightModeTextView mUserFlags;
    public NightModeTextView mFollowerNumView;
    public RelativeLayout mFollowButtonContainer;
    public View mFollowButton;
    public NightModeTextView mTitleText;

    public View mDivider;

    public View mRoot;
    public NightModeImageView mCloseButton;
    public ViewGroup mUserInfoLayout;
    public FrameLayout mOthersViewContainer;

    public boolean isRadiusBackground = false;
    public boolean useBackClose = false;
    public boolean isNightMode = false;

    private CommentUser mCommentUser;

    private void init() {
        // Inflating with this as root attaches the layout to the bar; the casts below assume the
        // layout's view types.
        inflate(getContext(), R.layout.comment_detail_title_bar, this);
        mRoot = this.findViewById(R.id.root_layout);
        mCloseButton = (NightModeImageView) this.findViewById(R.id.close_btn);
        mDivider = this.findViewById(R.id.title_bar_divider);
        mUserInfoLayout = (ViewGroup) this.findViewById(R.id.user_info_layout);
        mAvatarView = (UserAvatarView) this.findViewById(R.id.avatar_view);
        mUserNameView = (NightModeTextView) this.findViewById(R.id.user_name);
        mUserFlags = (NightModeTextView) this.findViewById(R.id.user_flags);
        mFollowerNumView = (NightModeTextView) this.findViewById(R.id.follow_num);
        mFollowButtonContainer = (RelativeLayout) this.findViewById(R.id.follow_btn_container);
        mTitleText = (NightModeTextView) this.findViewById(R.id.title_text);
        mOthersViewContainer = (FrameLayout) this.findViewById(R.id.others_view_container);
        // Both setup steps use views looked up above, so they must come after the findViewById
        // calls.
        initCloseButton();
        initFollowButton();
    }

    public void initCloseButton() {
        // The listener always returns false, so the button's own click handling still runs. On
        // down the parent is told not to intercept, so a container drag cannot take the touch.
        // Once the finger moves down past the touch slop, interception is allowed again and the
        // drag can pass to the parent. Upward moves never re-enable it.
        mCloseButton.setOnTouchListener(new OnTouchListener() {
            float downY;
            // The slop is read once, when the listener is created.
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        mIsCloseButtonClicked = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float y = event.getY();
                        final float yDiff = y - downY;
                        // For example, with a slop of 8 and a down at y 20, a move to y 30 gives
                        // 10, which exceeds 8 and releases the touch.
                        if (yDiff > touchSlop) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }

                return false;
            }
        });
        // Enlarges the close button's touch area by 10 on each side through a touch delegate on
        // its parent.
        TouchDelegateHelper2 touchDelegateHelper = TouchDelegateHelper2.obtain(mCloseButton, TouchDelegateHelper2.getParentView(mCloseButton));
        touchDelegateHelper.installTouchDelegate(10.0F, 10.0F, 10.0F, 10.0F);
    }

    public void initFollowButton() {
        // Without the service, or if it returns null, no follow button is added and
        // getFollowButton returns null.
        IFollowButtonService service = ServiceManager.getService(IFollowButtonService.class);
        if (service != null) {
            mFollowButton = service.createFollowButton(getContext());
            if (mFollowButton != null) {
                mFollowButtonContainer.addView(mFollowButton);
            }
        }
    }

    public void setTitleText(@StringRes int resId) {
        mTitleText.setText(resId);
    }

    public void setTitleText(String text) {
        mTitleText.setText(text);
    }

    /**
     * Null text is ignored, and identical text is not set again.
     */
    public void setTitleTextWithCompare(String text) {
        if (text != null && !text.contentEquals(mTitleText.getText()))
            mTitleText.setText(text);
    }

    public void setUserFlags(List<Image> flags) {
        // The refresh budget starts at the number of flags, and a null list gives 0.
        setUserFlags(flags, flags != null ? flags.size() : 0);
    }

    private ResultCallback getLoadIconCallback(List<Image> list, int size) {
        // A budget of zero or less returns no callback, which ends the chain of refreshes.
        if (size <= 0) {
            return null;
        }
        return new LoadIconCallback(this, list, size);
    }

    /**
     * @param size  剩余的刷新次数，每次图标加载回调后减一
     */
    public void setUserFlags(List<Image> flags, int size) {
        // A null or empty list clears the flags text.
        if (flags == null || flags.isEmpty()) {
            mUserFlags.setText("");
        } else {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            for (Image image : flags) {
                // Each image gets its own callback carrying the same list and budget. A callback
                // that fires re-renders all flags with the budget minus one. For example, with 3
                // flags, loads trigger refreshes at 2, then 1, then 0, and the render at 0
                // attaches no callbacks.
                ImageSpan span = CommentUtils.createIconSpan(getContext(), image, 13, 2, 2.0F, getLoadIconCallback(flags, size));
                if (span != null) {
                    // A placeholder text is appended and covered by the icon span; images for
                    // which no span is created are skipped.
                    int start = ss.length();
                    ss.append("[flag]");
                    ss.setSpan(span, start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The trailing space is appended even when no span was created.
            ss.append(" ");
            mUserFlags.setText(ss);
        }
    }


    /**
     * Set to true on every down on the close button and never reset in this class.
     */
    private boolean mIsCloseButtonClicked = false;

    public boolean getIsCloseButtonClicked() {
        return mIsCloseButtonClicked;
    }

    public void setUseBackClose(boolean useBackClose) {
        this.useBackClose = useBackClose;
        if (useBackClose) {
            // The icon and its accessibility text depend on isNightMode at the time of the call.
            mCloseButton.setImageDrawable(getContext().getResources().getDrawable(isNightMode ? R.drawable.comment_ic_arrow_svg_night : R.drawable.comment_ic_arrow_svg));
            mCloseButton.setContentDescription("返回");
        } else {
            mCloseButton.setImageDrawable(getContext().getResources().getDrawable(isNightMode ? R.drawable.comment_ic_close_svg_night : R.drawable.comment_ic_close_svg));
            mCloseButton.setContentDescription("关闭");
        }
    }


    public void setIsRadiusBackground(boolean radiusBackground) {
        isRadiusBackground = radiusBackground;
        if (radiusBackground) {
            // True gives a rounded drawable background, and false gives a flat colour for the
            // current mode.
            mRoot.setBackgroundDrawable(getContext().getResources().getDrawable(isNightMode ? R.drawable.bg_float_layer_title_night : R.drawable.bg_float_layer_title));
        } else {
            mRoot.setBackgroundColor(getContext().getResources().getColor(isNightMode ? R.color.night_black : R.color.ssxinmian4));
        }
    }

    public void setNightMode() {
        isNightMode = true;
        // The flat night colour replaces any rounded background set earlier, and no method here
        // switches back to day mode.
        mRoot.setBackgroundColor(getContext().getResources().getColor(R.color.night_black));
        if (useBackClose) {
            mCloseButton.setImageResourceId(R.drawable.comment_ic_arrow_svg_night);
        } else {
            mCloseButton.setImageResourceId(R.drawable.comment_ic_close_svg_night);
        }
        mAvatarView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.user_avatar_bg_night));
        mTitleText.setTextColorRes(R.color.night_white);
        mUserNameView.setTextColorRes(R.color.night_white);
        mFollowerNumView.setTextColorRes(R.color.night_white);
        mUserFlags.setTextColorRes(R.color.night_blue);
        mDivider.setBackgroundColor(getContext().getResources().getColor(R.color.night_black_three));
        // The badges are re-rendered from the night badge list only when a user is already bound.
        if (mCommentUser != null) {
            setUserFlags(mCommentUser.authorBadgesNight);
        }
    }

    public View getFollowButton() {
        return mFollowButton;
    }

    public void bindUserInfo(CommentUser commentUser) {
        // The user is stored even when null, so a later setNightMode skips the badges.
        mCommentUser = commentUser;
        if (mCommentUser == null) {
            return;
        }
        mAvatarView.bindData(mCommentUser.avatarUrl, CommentUtils.getAuthType(mCommentUser.userAuthInfo), mCommentUser.userId, mCommentUser.userDecoration);
        mUserNameView.setText(mCommentUser.name);
        setUserFlags(isNightMode ? mCommentUser.authorBadgesNight : mCommentUser.authorBadges);
        // The count is formatted with the follower suffix and hidden when it is zero or less.
        mFollowerNumView.setText(CommentUtils.formatCount(mCommentUser.followersCount) + getContext().getString(R.string.user_follower_num));
        mFollowerNumView.setVisibility(mCommentUser.followersCount > 0 ? VISIBLE : GONE);
    }

    public void setCloseButtonVisible(int visibility) {
        mCloseButton.setVisibility(visibility);
    }

    public void setTitleTextVisible(int visibility) {
        mTitleText.setVisibility(visibility);
    }

    public void setUserInfoViewVisible(int visibility) {
        mUserInfoLayout.setVisibility(visibility);
    }

    public View getUserInfoLayout() {
        return mUserInfoLayout;
    }

    public View getCloseButton() {
        return mCloseButton;
    }

    public void setHeaderDividerVisible(int visible) {
        mDivider.setVisibility(visible);
    }

    /**
     * The title and the user info row are kept mutually exclusive.
     */
    public void showUserInfoView(boolean visible) {
        if (visible) {
            setTitleTextVisible(GONE);
            setUserInfoViewVisible(VISIBLE);
        } else {
            setTitleTextVisible(VISIBLE);
            setUserInfoViewVisible(GONE);
        }
    }

    public FrameLayout getOthersViewContainer() {
        return mOthersViewContainer;
    }
}
