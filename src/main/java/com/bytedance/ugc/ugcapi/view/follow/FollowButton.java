/*
 * Implements a follow/block toggle as a RelativeLayout that centres a TextView label and, when
 * needed, an indeterminate ProgressBar over it, sending follow or block requests through
 * IFollowButtonService. bindUser stores the user and points a LiveDataObserver at that user's
 * FollowInfoLiveData; while the view is attached it is registered as a weak client, so
 * onUserLoaded, onRelationStatusLoaded and onUserActionDone feed results back. The processing flag
 * is the shared state of a request: a click sets it, updateFollowBtnUIByState skips redraws while
 * it is set, and a result, reset or failure clears it. Follow and block status are read from live
 * data first, then from the bound user. FollowBtnStyleHelper draws the chosen style, and the
 * constructor builds the label and helper through init, so setters for size or width only take
 * effect through later calls that read those fields.
 */
package com.bytedance.ugc.ugcapi.view.follow;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.account.api.v2.IAccountManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.followrelation.FollowForceLoginManager;
import com.bytedance.ugc.followrelation.R;
import com.bytedance.ugc.followrelation.api.IFollowRelationDecoupleService;
import com.bytedance.ugc.followrelation.utils.FollowLiveDataUtil;
import com.bytedance.ugc.followrelation.utils.UGCRelationFontUtils;
import com.bytedance.ugc.glue.UGCLog;
import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugcapi.view.follow.constants.FollowBtnConstants;
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowButtonService;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;
import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.utils.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FollowButton extends RelativeLayout
        implements ISpipeUserClient, IRelationStateCallback, IFollowButton {
    private static final String TAG = "FollowButton";
    /**
     * Sentinel for mLoadedRelationShip meaning no relation status has arrived yet;
     * setFollowStatusLoadedListener replays a status only when the field differs from it, and
     * moveToRecycle puts it back.
     */
    private static final int RELATION_TEMP = -2;
    private SpipeUser mUser;
    private TextView mFollowBtn;
    private Context mContext;
    private String mFollowSource;
    private int mLoadedRelationShip = RELATION_TEMP;
    private boolean mFontSizeChangeable = false;
    private boolean mFontSizeChangeableVariant = false;
    /**
     * Stays 1 unless font scaling is enabled in init; it scales the progress size and the default
     * progress square in initProgressBar.
     */
    private float fontScale = 1;
    private float mFollowBtnWidth;
    private float mFollowBtnHeight;
    private float mFollowBtnTxtSize;
    private boolean mOpenProgress;
    private ProgressBar mProgressBar;
    private boolean mIsFakeLoading;
    private float mFollowProgressWidth;
    private float mFollowProgressHeight;
    private Drawable mFollowProgressDrawable;
    /**
     * Current style, which may be a temporary topic or red-packet style; mFollowBtnNormalStyle
     * holds the style to fall back to once such a user is followed.
     */
    private int mFollowButtonStyle;
    private CommonStyle mCommonStyle;
    private int mFollowBtnNormalStyle;
    private FollowBtnStyleHelper mStyleHelper;
    /**
     * True from a click until a result, reset or failure; while true, clicks are ignored and the
     * label is blanked in favour of the spinner.
     */
    private boolean processing;
    private IFollowButton.FollowActionPreListener mFollowActionPreListener;
    private IFollowButton.FollowActionDoneListener mFollowActionCallBackListener;
    private IFollowButton.FollowStatusLoadedListener mFollowStatusLoadedListener;
    private IFollowButton.FollowBtnTextPresenter mFollowTextPresenter;
    private IFollowButton.FollowCharSequencePresenter mFollowCharSeqPresenter;
    private BlockDoubleCheckListener mBlockDoubleCheckListener;
    /**
     * In block mode a blocking user shows as selected and a click unblocks instead of following;
     * mOnlyBlockMode forces both of these regardless of user state.
     */
    private boolean mBlockModeOpen;
    private boolean mOnlyBlockMode;
    private Long mFollowGroupId;
    private String mFollowPosition;
    /**
     * Holds the current live data and whether the view is attached; both are needed to decide
     * between registering and unregistering.
     */
    private final LiveDataObserver observer = new LiveDataObserver();
    private final ForceLoginCallback forceLoginCallback = new ForceLoginCallback();

    public FollowButton(Context context) {
        this(context, false);
    }

    public FollowButton(Context context, boolean fontSizeChangeableVariant) {
        this(context, null, fontSizeChangeableVariant);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, false);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs, boolean fontSizeChangeableVariant) {
        this(context, attrs, 0, fontSizeChangeableVariant);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    /**
     * Reads the XML attributes with these defaults: text size and progress size 14dp, progress
     * enabled, block mode off, width and height 0. A width or height of 0 makes the label wrap its
     * content. The TypedArray is recycled before init, which builds the label and the style
     * helper.
     */
    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                        boolean fontSizeChangeableVariant) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FollowButton);
        mFontSizeChangeable = typedArray.getBoolean(R.styleable.FollowButton_follow_font_size_changeable, false);
        mFontSizeChangeableVariant = fontSizeChangeableVariant;
        mCommonStyle = new CommonStyle();
        mFollowBtnWidth = typedArray.getDimension(R.styleable.FollowButton_follow_btn_width, 0);
        mFollowBtnHeight = typedArray.getDimension(R.styleable.FollowButton_follow_btn_height, 0);
        mFollowBtnTxtSize = typedArray.getDimension(R.styleable.FollowButton_follow_txt_size,
                UIUtils.dip2Px(context, 14));
        mFollowButtonStyle = typedArray.getInteger(
                R.styleable.FollowButton_follow_btn_style, 0);
        mFollowProgressWidth = typedArray.getDimension(R.styleable.FollowButton_follow_progress_width,
                UIUtils.dip2Px(context,14));
        mFollowProgressHeight = typedArray.getDimension(R.styleable.FollowButton_follow_progress_height,
                UIUtils.dip2Px(context,14));
        mFollowProgressDrawable = typedArray.getDrawable(R.styleable.FollowButton_follow_progress_drawable);
        mOpenProgress = typedArray.getBoolean(R.styleable.FollowButton_follow_progress_open, true);
        mBlockModeOpen = typedArray.getBoolean(R.styleable.FollowButton_block_open, false);
        typedArray.recycle();
        init();
    }

    /**
     * Registers as a weak client and asks for the current relation, which later arrives in
     * onRelationStatusLoaded. Live data bound while the view was detached is registered here,
     * because release unregistered the observer.
     */
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IFollowButtonService followButtonService;
        followButtonService = ServiceManager.getService(IFollowButtonService.class);
        if (followButtonService != null) {
            followButtonService.addSpipeWeakClient(mContext, this);
            followButtonService.userIsFollowing(getUserId(), this);
        }

        observer.attached = true;
        if (observer.liveData != null) {
            observer.register(observer.liveData);
        } else {
            observer.unregister();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the weak client and the live data registration, so callbacks stop until the view
        // is attached again.
        release();
    }

    public void setFontSizeChangeable(boolean fontSizeChangeable) {
        mFontSizeChangeable = fontSizeChangeable;
    }

    public void init() {
        // The constructor flag can only switch font scaling on; an XML value of true stays true
        // even when the variant flag is false.
        mFontSizeChangeable |= mFontSizeChangeableVariant;
        if (mFontSizeChangeable) {
            fontScale = UGCRelationFontUtils.getFontScale(this.getContext());
        }

        // The XML progress size is scaled once here; the later setters scale only the values
        // passed to them.
        mFollowProgressWidth *= fontScale;
        mFollowProgressHeight *= fontScale;
        mFollowBtnNormalStyle = mFollowButtonStyle;
        initFollowBtn();
        initStyleHelper();
    }

    public void setOpenProgress(boolean isOpen) {
        mOpenProgress = isOpen;
    }

    @Deprecated
    public void hideProgress(boolean selected) {
        hideProgress();
    }

    public void setBlockModeOpen(boolean blockModeOpen) {
        mBlockModeOpen = blockModeOpen;
    }

    /**
     * Unlike setBlockModeOpen, this also updates the helper, so the next style pass draws the
     * blocking colours.
     */
    public void openBlockMode(boolean blockModeOpen) {
        mBlockModeOpen = blockModeOpen;
        mStyleHelper.checkBlocking = blockModeOpen;
    }

    /**
     * When enabled, this builds the progress bar right away instead of waiting for the first
     * click.
     */
    @Deprecated
    public void setOpenProgressMode(boolean open) {
        mOpenProgress = open;
        if (!mOpenProgress) {
            return;
        }
        initProgressBar();
    }

    public void setOnlyBlockMode(boolean onlyBlockMode) {
        mOnlyBlockMode = onlyBlockMode;
    }

    public void setFollowProgressWidth(float followProgressWidth) {
        mFollowProgressWidth = followProgressWidth * fontScale;
    }

    public void setFollowProgressHeight(float followProgressHeight) {
        mFollowProgressHeight = followProgressHeight * fontScale;
    }

    public void setFollowProgressDrawable(Drawable followProgressDrawable) {
        mFollowProgressDrawable = followProgressDrawable;
    }

    /**
     * In SP the label follows the system font scale; in DIP it keeps a fixed size.
     */
    @Override
    public void setTextSize(int size) {
        if (mFollowBtn != null) {
            if (mFontSizeChangeable) {
                mFollowBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            } else {
                mFollowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
        }
    }

    /**
     * The label is created once and listens for clicks itself. It gets a fixed size only when both
     * width and height are nonzero. Its minimum width is 3.5 times the text size: 14dp text at
     * density 3 is 42px, giving a minimum of 147px. The pixel size is converted back to dp because
     * setTextSize expects dp or sp units.
     */
    private void initFollowBtn() {
        if (mFollowBtn == null) {
            mFollowBtn = new TextView(mContext);
            mFollowBtn.setOnClickListener(new FollowClickListener());
            addView(mFollowBtn);
        }
        RelativeLayout.LayoutParams lp;
        if (mFollowBtnWidth != 0 && mFollowBtnHeight != 0) {
            lp = new RelativeLayout.LayoutParams((int) mFollowBtnWidth, (int) mFollowBtnHeight);
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.addRule(CENTER_IN_PARENT);
        mFollowBtn.setGravity(Gravity.CENTER);
        mFollowBtn.setLayoutParams(lp);
        mFollowBtn.setClickable(true);
        mFollowBtn.setMinWidth((int) (3.5 * mFollowBtnTxtSize));
        setTextSize(UIUtils.px2dip(mContext, mFollowBtnTxtSize));
    }

    /**
     * Must run after initFollowBtn, because the helper binds the label and draws the initial state
     * immediately.
     */
    private void initStyleHelper() {
        mStyleHelper = new FollowBtnStyleHelper(mContext, mFollowBtn, mFollowBtnWidth,
                mFollowBtnHeight, mFontSizeChangeable);
        mStyleHelper.commonStyle = mCommonStyle;
        mStyleHelper.style = mFollowButtonStyle;
        mStyleHelper.checkBlocking = mBlockModeOpen;
        updateFollowBtnUIByState();
    }

    /**
     * Drops the red-packet icon and restores the remembered style, ending a temporary topic or
     * red-packet style.
     */
    private void returnToNormalStyle() {
        removeRedPacket();
        mFollowButtonStyle = mFollowBtnNormalStyle;
    }

    private void removeRedPacket() {
        if (mFollowBtn.getCompoundDrawables() != null &&
                mFollowBtn.getCompoundDrawables().length > 0) {
            mFollowBtn.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Sizes the spinner to a square of round(14dp × fontScale) unless both custom sides are
     * larger. For example, at density 3 and scale 1.15 the default is round(48.3) = 48px; a custom
     * 60×40 has a side of 40 ≤ 48, so the spinner is 48×48. Reflection sets the platform field
     * mDuration when it exists, and a missing field is only printed. The bar starts GONE until
     * showProgress.
     */
    private void initProgressBar() {
        if (!mOpenProgress) {
            return;
        }
        mProgressBar = new ProgressBar(mContext);
        int defaultWidthHeight = UGCTools.round(UIUtils.dip2Px(mContext, 14) * fontScale);
        RelativeLayout.LayoutParams progressLp;
        if (mFollowProgressWidth <= defaultWidthHeight ||
                mFollowProgressHeight <= defaultWidthHeight) {
            progressLp =
                    new RelativeLayout.LayoutParams(defaultWidthHeight, defaultWidthHeight);
        } else {
            progressLp =
                    new RelativeLayout.LayoutParams((int) mFollowProgressWidth,
                            (int) mFollowProgressHeight);
        }
        progressLp.addRule(CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(progressLp);
        setProgressDrawable();
        int pLength = Math.round(UIUtils.dip2Px(mContext, 14) * fontScale);
        mProgressBar.setMinimumWidth(pLength);
        mProgressBar.setMinimumHeight(pLength);
        try {
            Field f = mProgressBar.getClass().getDeclaredField("mDuration");
            f.setAccessible(true);
            f.setInt(mProgressBar, 2000);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        addView(mProgressBar);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * For blue and gray styles the drawable is replaced by the gray progress resource. The new
     * drawable takes the bounds of the bar's current indeterminate drawable so it draws at the
     * same size.
     */
    private void setProgressDrawable() {
        if (mProgressBar == null) {
            return;
        }
        if (FollowBtnConstants.blueButtonTypes.contains(mFollowButtonStyle)
                || FollowBtnConstants.grayButtonTypes.contains(mFollowButtonStyle)) {
            mFollowProgressDrawable =
                    getResources().getDrawable(R.drawable.new_style_follow_btn_gray_progress);
        }
        if (mProgressBar.getIndeterminateDrawable() != null) {
            Drawable indeterminateDrawable = mProgressBar.getIndeterminateDrawable();
            Rect ogBound = new Rect();
            indeterminateDrawable.copyBounds(ogBound);

            if (mFollowProgressDrawable != null) {
                mFollowProgressDrawable.setBounds(ogBound);
            }
        }
        mProgressBar.setIndeterminateDrawable(mFollowProgressDrawable);
    }

    /**
     * Returns early on a null user. If the user is the logged-in account, the button becomes
     * INVISIBLE but keeps its layout space. When rebinding to a different user during a request,
     * the service flag decides whether the old spinner is hidden. Live data comes from the
     * per-user cache, and for app id 35 it is created from the user's four relation flags when
     * none is cached. Observation starts only while the view is attached; otherwise any earlier
     * registration is dropped.
     */
    @Override
    public void bindUser(SpipeUser user, boolean needSync) {
        if (user == null) {
            return;
        }
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        long userId = 0;
        if (iAccountService != null) {
            userId = iAccountService.getSpipeData().getUserId();
        } else {
            Logger.e(TAG, "iAccountService == null");
        }
        if (userId == user.mUserId) {
            setVisibility(View.INVISIBLE);
        }

        IFollowRelationDecoupleService svc = ServiceManager.getService(IFollowRelationDecoupleService.class);
        if (svc != null && svc.hideFollowBtnProgressWhenBindUserIdChanged() && mUser != null) {
            // 绑定了另一个用户时，收起上一个用户残留的进度条
            if (processing && user.mUserId != mUser.mUserId) {
                UGCLog.i("FollowForceLogin", "hideProgress when bindUserIdChanged "
                        + "oldUserId:" + mUser.mUserId + " user.mUserId:" + user.mUserId);
                hideProgress();
            }
        }

        mUser = user;
        mStyleHelper.user = user;
        setOnClickListener(new FollowClickListener());

        FollowInfoLiveData liveData = FollowInfoLiveData.getCached(user.mUserId);
        AppCommonContext contextService = ServiceManager.getService(AppCommonContext.class);
        if (contextService != null && contextService.getAid() == 35 && liveData == null) {
            liveData = FollowLiveDataUtil.createLiveData(user.mUserId, user.isFollowing(), user.isFollowed(), user.isBlocking(), user.isBlocked());
        }
        observer.liveData = liveData;
        if (observer.attached && liveData != null) {
            observer.register(liveData);
        } else {
            observer.unregister();
        }

        // 无论有没有liveData都刷新一下关注状态和按钮样式
        updateFollowState();
    }

    /**
     * Forces the unfollowed look and clears processing and the spinner, so a recycled view shows
     * no state left from its last user. Text from the listener replaces the text the helper set.
     */
    public void reset(ResetListener listener) {
        if (mFollowBtn == null || mStyleHelper == null) {
            return;
        }
        mFollowBtn.setSelected(false);
        setSelected(false);
        processing = false;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        mStyleHelper.applyStyle(false);
        updateProgressBarState(false);
        mFollowBtn.setContentDescription(mContext.getResources().getString(R.string.main_title_follow));
        if (listener != null) {
            mFollowBtn.setText(listener.getButtonText());
        }
    }

    public void onNightModeChanged(boolean isNightMode) {
    }

    public void setFakeBoldText(boolean isFakeBoldText) {
        if (mFollowBtn != null) {
            TextPaint tp = mFollowBtn.getPaint();
            tp.setFakeBoldText(isFakeBoldText);
        }
    }

    public void setFakeProgressBarVisible(boolean visible) {
        mIsFakeLoading = visible;
    }

    public void setFollowBtnWidth(float followBtnWidth) {
        mFollowBtnWidth = followBtnWidth;
    }

    public void setFollowBtnHeight(float followBtnHeight) {
        mFollowBtnHeight = followBtnHeight;
    }

    public void setFollowBtnTxtSize(float followBtnTxtSize) {
        mFollowBtnTxtSize = followBtnTxtSize;
    }

    public void setFollowButtonStyle(int followButtonStyle) {
        mFollowButtonStyle = followButtonStyle;
    }

    @Override
    public void setFollowActionPreListener(
            IFollowButton.FollowActionPreListener followActionPreListener) {
        mFollowActionPreListener = followActionPreListener;
    }

    @Override
    public void setFollowActionDoneListener(
            IFollowButton.FollowActionDoneListener followActionCallBackListener) {
        mFollowActionCallBackListener = followActionCallBackListener;
    }

    /**
     * A status that arrived before the listener was set is replayed at once; this reads
     * mUser.mUserId, so the status must have come from a bound user.
     */
    @Override
    public void setFollowStatusLoadedListener(
            IFollowButton.FollowStatusLoadedListener followStatusLoadedListener) {
        mFollowStatusLoadedListener = followStatusLoadedListener;
        // status事件之前派发过，直接继续派发状态
        if (mLoadedRelationShip != RELATION_TEMP) {
            if (null != mFollowStatusLoadedListener) {
                mFollowStatusLoadedListener.onFollowStatusLoaded(mUser.mUserId,
                        mLoadedRelationShip);
            }
        }
    }

    /**
     * Relies on init having created mStyleHelper and mFollowBtn; mUser may still be null when
     * passed to the presenter. Empty text leaves the current label as it is.
     */
    @Override public void setFollowTextPresenter(
            IFollowButton.FollowBtnTextPresenter textBtnPresenter) {
        mFollowTextPresenter = textBtnPresenter;
        mStyleHelper.textPresenter = textBtnPresenter;
        String followBtnText =
                mFollowTextPresenter.onGetFollowBtnText(mUser, mFollowBtn.isSelected(),
                        mFollowButtonStyle);
        if (!StringUtils.isEmpty(followBtnText)) {
            mFollowBtn.setText(followBtnText);
        }
    }

    @Override public void setFollowCharSequencePresenter(
            IFollowButton.FollowCharSequencePresenter textBtnPresenter) {
        mFollowCharSeqPresenter = textBtnPresenter;
        mStyleHelper.textListener = textBtnPresenter;
        CharSequence followBtnText =
                mFollowCharSeqPresenter.onGetFollowBtnText(mUser, mFollowBtn.isSelected(),
                        mFollowButtonStyle);
        if (!TextUtils.isEmpty(followBtnText)) {
            mFollowBtn.setText(followBtnText);
        }
    }

    /**
     * Rebinds the replacement helper to the existing label with the current size, style and block
     * flag, then redraws the label.
     */
    public void setStyleHelper(FollowBtnStyleHelper styleHelper) {
        mStyleHelper = styleHelper;
        mStyleHelper.bindView(mFollowBtn, mFollowBtnWidth, mFollowBtnHeight);
        mStyleHelper.style = mFollowButtonStyle;
        mStyleHelper.checkBlocking = mBlockModeOpen;
        updateFollowBtnUIByState();
    }

    public void setBlockDoubleCheckListener(BlockDoubleCheckListener blockDoubleCheckListener) {
        mBlockDoubleCheckListener = blockDoubleCheckListener;
    }

    @Override
    public int getStyle() {
        return mFollowButtonStyle;
    }

    /**
     * Topic and red-packet styles are temporary: if the user is already followed, the style falls
     * back to the remembered normal one. Any other style becomes the new normal style. The
     * progress drawable is refreshed because blue and gray styles use a different spinner.
     */
    @Override
    public void setStyle(int style) {
        mFollowButtonStyle = style;
        mStyleHelper.style = style;
        if (FollowBtnConstants.topicFollowTypes.contains(mFollowButtonStyle)
                || FollowBtnConstants.redPacketTypes.contains(mFollowButtonStyle)) {
            if (isFollowing()) {
                returnToNormalStyle();
            }
        } else {
            mFollowBtnNormalStyle = mFollowButtonStyle;
        }
        updateFollowBtnUIByState();
        setProgressDrawable();
    }

    public void setFollowBtnBoldStyle(boolean isBold) {
        mStyleHelper.fakeBold = isBold;
    }

    @Deprecated
    public void setRtFollowEntity(Object rtFollowEntity) {
        /* do nothing */
    }


    /**
     * Writes into the CommonStyle instance that the helper also holds, so later applyStyle calls
     * keep these colours.
     */
    public void setFollowTextColor(long normalTextColor, long selectedTextColor) {
        mCommonStyle.normalTextColor = normalTextColor;
        mCommonStyle.selectedTextColor = selectedTextColor;
        mStyleHelper.applyCommonStyleTextColor(isFollowing());
    }

    public void setFollowBackgroundDrawable(Drawable normalBackground,
                                            Drawable selectedBackground) {
        mCommonStyle.normalBackground = normalBackground;
        mCommonStyle.selectedBackground = selectedBackground;
        mFollowBtn.setBackgroundDrawable(mStyleHelper.resolveBackground(isFollowing()));
    }

    /**
     * Copies only the four relation flags onto the bound user; it does nothing before bindUser.
     */
    private void updateUser(BaseUser user) {
        if (mUser == null) {
            return;
        }
        mUser.setIsFollowing(user.isFollowing());
        mUser.setIsFollowed(user.isFollowed());
        mUser.setIsBlocked(user.isBlocked());
        mUser.setIsBlocking(user.isBlocking());
    }

    @Override
    public boolean getFollowStatus() {
        if (mFollowBtn != null) {
            return mFollowBtn.isSelected();
        }
        return false;
    }

    public void setIsLiveInVideoList(boolean isLiveInVideoList) {
        return;
    }

    @Override public void bindFollowGroupId(Long groupId) {
        mFollowGroupId = groupId;
    }

    @Deprecated
    public void bindRedPacketEntity(Object redPacketEntity) {

    }

    @Override
    public void setWithdrawFakeFollowSuccessListener(IFollowButton.WithdrawFakeFollowSuccessListener followSuccessListener) {

    }

    /**
     * Ignores results for other users. A followed user loses a temporary style before the redraw.
     */
    @Override
    public void onUserLoaded(int errorCode, BaseUser user) {
        if (user == null || user.mUserId != getUserId()) {
            return;
        }

        if (FollowBtnConstants.topicFollowTypes.contains(mFollowButtonStyle)
                || FollowBtnConstants.redPacketTypes.contains(mFollowButtonStyle)) {
            if (user.isFollowing()) {
                returnToNormalStyle();
            }
        }

        updateFollowBtnUIByState();
    }

    /**
     * Relation values 0 and 1 count as following; for example, relation 2 leaves the user
     * unfollowed. Live data is only ever set to following here, never cleared. The listener is
     * called after the redraw, so it sees the updated button.
     */
    @Override
    public void onRelationStatusLoaded(long userId, int relation) {
        if (getUserId() != userId) {
            return;
        }
        mLoadedRelationShip = relation;
        boolean isFollowing = relation == 0
                || relation == 1;
        if (mUser != null) {
            mUser.setIsFollowing(isFollowing);
        }
        if (isFollowing) {
            FollowInfoLiveData liveData = observer.liveData;
            if (liveData != null) {
                liveData.setFollowing(true);
            }
        }
        updateFollowBtnUIByState();
        if (mFollowStatusLoadedListener != null) {
            mFollowStatusLoadedListener.onFollowStatusLoaded(userId, relation);
        }
    }

    /**
     * Any errorCode other than 1009 ends processing and redraws from the current state without
     * copying the user's flags. For 1009 the flags are copied and temporary styles revert once
     * followed. A missing listener, or one that returns true, finishes the request; a listener
     * that returns false leaves processing set and the spinner showing.
     */
    @Override
    public void onUserActionDone(int errorCode, int errorTips, BaseUser user) {
        if (user == null || user.mUserId != getUserId()) {
            return;
        }
        if (errorCode != 1009) {
            processing = false;
            updateFollowState();
            return;
        }
        updateUser(user);

        if (FollowBtnConstants.topicFollowTypes.contains(mFollowButtonStyle)
                || FollowBtnConstants.redPacketTypes.contains(mFollowButtonStyle)) {
            if (user.isFollowing()) {
                mFollowBtn.setSelected(isFollowing());
                if (mProgressBar != null) {
                    mProgressBar.setSelected(isFollowing());
                }
                returnToNormalStyle();
                if (processing) {
                    processing = false;
                }
            }
        }

        if (mFollowActionCallBackListener == null
                || mFollowActionCallBackListener.onFollowActionDone(processing, errorCode,
                errorTips, user)) {
            processing = false;
            updateFollowState();
        }

    }

    /**
     * Puts the bound group id under "group_id" and sends it with follow requests.
     */
    private JSONObject buildFollowJsonObj() {
        JSONObject followJsonObj = new JSONObject();
        JsonUtils.optPut(followJsonObj, "group_id", mFollowGroupId);
        return followJsonObj;
    }

    /**
     * A logged-out user is sent to the login activity when the context is an Activity, and to
     * IAccountManager otherwise. When logged in, the block state is toggled; if the service
     * refuses the request, the listener gets -1 codes and the button redraws.
     */
    private void blockUser() {
        boolean isLogin = false;
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        if (iAccountService != null) {
            isLogin = iAccountService.getSpipeData().isLogin();
        } else {
            Logger.e(TAG, "iAccountService == null");
        }
        if (!isLogin) {
            if (mContext instanceof Activity) {
                if (iAccountService != null) {
                    iAccountService.getSpipeData().gotoLoginActivity((Activity) mContext);
                } else {
                    Logger.e(TAG, "iAccountService == null");
                }

            } else {
                IAccountManager iAccountManager = ServiceManager.getService(IAccountManager.class);
                if (iAccountManager != null) {
                    iAccountManager.login(mContext);
                } else {
                    Logger.e(TAG, "iAccountManager == null");
                }
            }
            return;
        }

        IFollowButtonService followButtonService;
        followButtonService = ServiceManager.getService(IFollowButtonService.class);
        if (followButtonService != null) {
            if (!followButtonService.blockUser(mContext, mUser, !isBlocking(), mUser.mNewSource)) {
                if (mFollowActionCallBackListener != null) {
                    mFollowActionCallBackListener.onFollowActionDone(processing, -1, -1, mUser);
                }
                processing = false;
                updateFollowState();
            }
        }
    }

    /**
     * Live data takes priority over the bound user, which keeps this answer in line with
     * isFollowing.
     */
    private boolean isBlocking() {
        if (observer.liveData != null) {
            return observer.liveData.blocking;
        }
        return mUser != null ? mUser.isBlocking() : false;
    }

    public String getText() {
        if (mFollowBtn == null) {
            return "";
        }
        return mFollowBtn.getText().toString();
    }

    /**
     * A non-empty follow source is copied onto the user; topic and red-packet styles prefix it
     * with "10", so source "25" becomes "1025". The request toggles the current follow state. If
     * the service returns false, the listener gets -1 codes, processing ends and the button
     * redraws.
     */
    public void followUser() {
        if (mUser == null) {
            updateFollowState();
            return;
        }

        if(!StringUtils.isEmpty(mFollowSource)) {
            if (FollowBtnConstants.topicFollowTypes.contains(mFollowButtonStyle)
                    || FollowBtnConstants.redPacketTypes.contains(mFollowButtonStyle)) {
                mUser.mNewSource = "10" + mFollowSource;
            } else {
                mUser.mNewSource = mFollowSource;
            }
        }

        IFollowButtonService followButtonService;
        followButtonService = ServiceManager.getService(IFollowButtonService.class);
        if (followButtonService != null) {
            if (!followButtonService.followUser(mContext, mUser, !isFollowing(), mUser.mNewSource,
                    buildFollowJsonObj())) {
                if (mFollowActionCallBackListener != null) {
                    mFollowActionCallBackListener.onFollowActionDone(processing, -1, -1, mUser);
                }
                processing = false;
                updateFollowState();
            }
        }
    }

    /**
     * Sets processing even when no spinner exists, so repeated clicks are still blocked. When a
     * spinner exists, the label text and icons are cleared so only the spinner shows.
     */
    public void showProgress() {
        processing = true;
        if (!mOpenProgress || null == mProgressBar) {
            return;
        }
        if (mFollowBtn != null) {
            mFollowBtn.setText("");
            if (mFollowBtn.getCompoundDrawables().length > 0) {
                mFollowBtn.setCompoundDrawables(null, null, null, null);
            }
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears processing first, because updateFollowBtnUIByState does nothing while it is set.
     */
    private void hideProgress() {
        processing = false;
        updateFollowBtnUIByState();
        if (mOpenProgress && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void updateProgressBarState(boolean isFollowing) {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setSelected(isFollowing);
    }

    /**
     * While processing, the label stays blank with the spinner visible; otherwise the style is
     * redrawn and the spinner hidden. Live data changes come through here, so an update during a
     * request does not replace the spinner.
     */
    private void updateFollowState() {
        if (processing) {
            if (mFollowBtn != null) {
                mFollowBtn.setText("");
                if (mFollowBtn.getCompoundDrawables().length > 0) {
                    mFollowBtn.setCompoundDrawables(null, null, null, null);
                }
            }
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            updateFollowBtnUIByState();
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns without drawing while a request runs or a fake loading is shown. The button is
     * selected when the user is followed, in block-only mode, or in block mode with a blocking
     * user; for example, an unfollowed user who is blocking shows as selected when block mode is
     * on. The spinner's selected state follows so its look matches.
     */
    private void updateFollowBtnUIByState() {
        if ((mFollowBtn == null && getVisibility() != View.VISIBLE) ||
                mStyleHelper == null
                || processing) {
            return;
        }
        if (mIsFakeLoading) {
            return;
        }
        boolean isSelected =
                isFollowing() || (mOnlyBlockMode || (mBlockModeOpen && isBlocking()));
        mFollowBtn.setSelected(isSelected);
        setSelected(isSelected);
        mStyleHelper.applyStyle(isSelected);
        updateProgressBarState(isSelected);
    }

    /**
     * Returns the same following state as isFollowing.
     */
    @Deprecated
    public boolean isFollowed() {
         return LiveDataObserver.resolveFollowing(observer);
    }

    public boolean isFollowing() {
        // 如果有liveData，按liveData判，不使用user的following
        return LiveDataObserver.resolveFollowing(observer);
    }

    public void bindFollowPosition(String position) {
        mFollowPosition = position;
    }

    /**
     * Lets a reused view wait for a new status instead of replaying the previous user's status to
     * a stale listener.
     */
    public void moveToRecycle() {
        mLoadedRelationShip = RELATION_TEMP;
        mFollowStatusLoadedListener = null;
    }

    public String getFollowSource() {
        return mFollowSource;
    }

    @Override public void bindFollowSource(String followAction) {
        mFollowSource = followAction;
    }

    /**
     * Live data's user id comes first; the result is 0 when neither live data nor a user is bound.
     */
    @Override
    public long getUserId() {
        if (observer.liveData != null) {
            return observer.liveData.userId;
        }
        return mUser != null ? mUser.mUserId : 0;
    }

    public void release() {
        IFollowButtonService followButtonService = ServiceManager.getService(IFollowButtonService.class);
        if (followButtonService != null) {
            followButtonService.removeSpipeWeakClient(mContext, this);
        }

        observer.attached = false;
        observer.unregister();
    }

    public interface BlockDoubleCheckListener {
        boolean confirmBlock(Runnable runnable);
    }

    public interface ResetListener {
        public String getButtonText();
    }

    /**
     * Debounced click handler, attached both to the label and, in bindUser, to the whole layout.
     */
    public class FollowClickListener extends DebouncingOnClickListener {
        @Override
        public void doClick(@Nullable View v) {
            onFollowClick();
        }
    }

    /**
     * Ignores clicks while a request runs. Forced login is tried only when the user is not
     * followed; if it takes over, nothing else happens. Blocking a user who is not yet blocked can
     * be confirmed by the listener first, which later runs DoBlockRunnable. Otherwise the action
     * starts right away.
     */
    private void onFollowClick() {
        if (processing) {
            return;
        }
        announceForAccessibility(isSelected() ? "取消关注" : "已关注");
        if (mFollowActionPreListener != null) {
            mFollowActionPreListener.onFollowActionPre();
        }
        if (!isFollowing() && FollowForceLoginManager.instance.tryForceLogin(forceLoginCallback)) {
            // 当前未关注状态，先尝试拉起“强制登录”弹窗，如果允许弹窗关注本次则不再走原有逻辑
            return;
        }

        boolean handled = false;
        if (followClickDoBlock() && !isBlocking()
                && mBlockDoubleCheckListener != null
                && mBlockDoubleCheckListener.confirmBlock(new DoBlockRunnable())) {
            handled = true;
        }
        if (!handled) {
            doRealFollowClick();
        }
    }

    /**
     * Creates the spinner on first use and matches its selected state to the current follow state
     * before showing it. A block or follow request follows depending on followClickDoBlock.
     */
    private void doRealFollowClick() {
        processing = true;
        if (mProgressBar == null) {
            initProgressBar();
            if (mProgressBar != null) {
                mProgressBar.setSelected(isFollowing());
            }
        }
        showProgress();
        if (followClickDoBlock()) {
            blockUser();
        } else {
            followUser();
        }
    }

    /**
     * Block mode reads the bound user's blocking flag here, not the live data.
     */
    private boolean followClickDoBlock() {
        return (mBlockModeOpen && mUser != null && mUser.isBlocking()) || mOnlyBlockMode;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Optional overrides for colours and backgrounds; null fields are left to the helper's style,
     * and the single instance is shared with it.
     */
    public static class CommonStyle {
        public Long normalTextColor;
        public Long selectedTextColor;
        public Drawable normalBackground;
        public Drawable selectedBackground;
    }

    /**
     * Bridges live data updates into updateFollowState, and holds the data and attach flag that
     * onAttachedToWindow and bindUser consult.
     */
    public class LiveDataObserver extends SimpleUGCLiveDataObserver {
        public boolean attached;
        public FollowInfoLiveData liveData;

        /**
         * Falls back from live data, to the bound user, to the button's selected state, so a bare
         * button keeps whatever it last showed.
         */
        public static boolean resolveFollowing(LiveDataObserver observer) {
            if (observer.liveData != null) {
                return observer.liveData.following;
            }
            if (observer.getOuter().mUser != null) {
                return observer.getOuter().mUser.isFollowing();
            }
            return observer.getOuter().isSelected();
        }

        @Override
        public void doChanged(@NonNull SimpleUGCLiveData simpleUGCLiveData) {
            refreshFollowState();
        }

        public void refreshFollowState() {
            getOuter().updateFollowState();
        }

        private FollowButton getOuter() {
            return FollowButton.this;
        }
    }

    /**
     * Passed to the block confirmation listener, which runs it once the user confirms the block.
     */
    public class DoBlockRunnable implements Runnable {
        @Override
        public void run() {
            doRealFollowClick();
        }
    }

    /**
     * Handed to FollowForceLoginManager.tryForceLogin when an unfollowed user's click may require
     * login first.
     */
    public class ForceLoginCallback implements FollowForceLoginManager.Callback {
    }
}
