/*
 * Displays a user's avatar, name, verification badges and follow and time labels in a horizontal
 * row whose children come from the layout resource named by the contentLayout attribute. The
 * constructor inflates that layout, caches each child it finds, and attaches a BindingHost that
 * bind later fills with one listener per group of UserInfoModel fields. Each listener copies a
 * field's value and its visibility flag onto one child view, skipping fields whose value is still
 * null. The badge icon is loaded by bindVerifiedImage from a JSON config fetched through
 * IAccountService, and the plain setters and show methods let callers change views directly
 * without binding.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.databinding.ObservableField;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.ss.android.TempAccountServices.IAccountOpenUrlService;
import com.ss.android.account.model.UserInfoModel;
import com.ss.android.article.base.feature.feed.activity.AvatarImageView;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.R;

import app.databinding.BindingHost;
import app.core.notify.databinding.CommentItemLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class UserAuthView extends LinearLayout {
    /**
     * Layout resource inflated into this view; it stays 0 unless the contentLayout attribute is
     * set.
     */
    private int mContentLayoutID;
    private AvatarImageView mAvatarView;
    //View
    private View mAvatarWrapper;
    //Text
    private TextView mUserName;
    private TextView mVerifiedInfoDesc;
    private TextView mFollowNumView;
    private TextView mFollowStatus;
    private TextView mFollowTips;
    private TextView mPublishTime;
    private TextView mVisitTime;
    /**
     * Formats visit times with an unpadded 24-hour hour, so an instant at five past nine renders
     * as "9:05"; it uses the default time zone of the device.
     */
    private SimpleDateFormat mVisitorTimeFormat = new SimpleDateFormat("H:mm", Locale.US);
    private View mDotView;
    private View mRedDotView;
    private TextView mLastUpdateTime;
    private TextView mNewHint;
    private TextView mRecommendReason;
    //ImageView
    private AsyncImageView mVerifiedView;
    private AsyncImageView mVerifiedView2;
    private AsyncImageView mVerifiedWrapperView;
    private ImageView mPlatformView;
    private ImageView mTouTiaoHaoView;

    /**
     * Binding session, reused from the view tag when one is already stored there; bind clears and
     * refills it on each call.
     */
    private BindingHost mDataBinding;
    public static final float CF_CONTR = 0.95f;
    public static final float CF_BRIGHT = 0.0f;
    /**
     * Color matrix that multiplies red, green and blue by CF_CONTR and leaves alpha untouched, so
     * a channel value of 200 becomes 190; no offset is added because CF_BRIGHT is zero.
     */
    public static final ColorFilter sDayColorFilter = new ColorMatrixColorFilter(new float[]{
            CF_CONTR, CF_BRIGHT, CF_BRIGHT, 0.0f, CF_BRIGHT,
            CF_BRIGHT, CF_CONTR, CF_BRIGHT, 0.0f, CF_BRIGHT,
            CF_BRIGHT, CF_BRIGHT, CF_CONTR, 0.0f, CF_BRIGHT,
            CF_BRIGHT, CF_BRIGHT, CF_BRIGHT, 1f, 0.0f
    });
    private static final String TAG = UserAuthView.class.getSimpleName();

    /**
     * Once set by forbidAutoRefreshNightMode, onAttachedToWindow stops calling onNightModeChanged.
     */
    private boolean mForbidAutoRefresh = false;
    /**
     * Looked up once in the constructor and used by every click listener in this class that opens
     * a URL.
     */
    private IAccountOpenUrlService service;

    public UserAuthView(Context context) {
        this(context, null);
    }

    public UserAuthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the styled attribute must be read before initView, because initView inflates
     * mContentLayoutID, and init runs last, after the children exist.
     */
    public UserAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        service = ServiceManager.getService(IAccountOpenUrlService.class);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserAuthView);
        if (array.hasValue(R.styleable.UserAuthView_contentLayout)) {
            mContentLayoutID = array.getResourceId(R.styleable.UserAuthView_contentLayout, mContentLayoutID);
        }
        // The TypedArray goes back to the shared pool here, so it must not be read after this
        // line.
        array.recycle();
        initView();
        init();
    }

    private void init() {
        // Reuses a BindingHost already stored under the dataBinding tag id, so another component
        // that created the host first shares it; otherwise a new one is made for this view.
        mDataBinding = (BindingHost) getTag(com.bytedance.common.databinding.R.id.dataBinding);
        if (mDataBinding == null) {
            mDataBinding = new BindingHost(this);
        }
        // At construction this flag is always false, since forbidAutoRefreshNightMode cannot have
        // run yet, so the callback always fires here.
        if (!mForbidAutoRefresh) {
            onNightModeChanged(false);
        }
    }

    private void initView() {
        // Children attach directly to this LinearLayout; each lookup below returns null when the
        // chosen layout lacks that id, which is why the rest of the class checks the fields before
        // use.
        inflate(getContext(), mContentLayoutID, this);
        mAvatarWrapper = findViewById(R.id.user_wrapper);
        mAvatarView = (AvatarImageView) findViewById(R.id.user_avatar_view);
        if (mAvatarView != null) {
            // The current stroke width and color are read back so the new AvatarInfo keeps them
            // while setting the default avatar background drawable.
            int stroke = mAvatarView.getStrokeWidth();
            int color = mAvatarView.getStrokeColor();
            mAvatarView.setAvatarInfo(new AvatarImageView.AvatarInfo(R.drawable.uniform_avatar_bg, 0, 0, stroke, color, true));
        }
        mVerifiedView = (AsyncImageView) findViewById(R.id.verified_view);
        mVerifiedView2 = (AsyncImageView) findViewById(R.id.verified_view2);
        mVerifiedWrapperView = (AsyncImageView) findViewById(R.id.verified_view_wrapper);
        // The badge wrapper starts hidden and is shown only once bindVerifiedImage loads an icon
        // or the badge listener marks the badge visible.
        if (mVerifiedWrapperView != null) {
        	mVerifiedWrapperView.setVisibility(View.GONE);
        }
        mUserName = (TextView) findViewById(R.id.user_name);
        mVerifiedInfoDesc = (TextView) findViewById(R.id.verified_info_desc);

        mFollowNumView = (TextView) findViewById(R.id.follow_num);
        mFollowStatus = (TextView) findViewById(R.id.follow_status);
        mDotView = findViewById(R.id.vertical_dot_view);

        mRedDotView = findViewById(R.id.red_dot);
        mPublishTime = (TextView) findViewById(R.id.publish_time);
        mNewHint = (TextView) findViewById(R.id.new_hint);

        mPlatformView = (ImageView) findViewById(R.id.social_platform);
        mLastUpdateTime = (TextView) findViewById(R.id.social_adapter_last_update);
        mRecommendReason = (TextView) findViewById(R.id.recommend_reason);
        mFollowTips = (TextView) findViewById(R.id.social_adapter_tips);
        mTouTiaoHaoView = (ImageView) findViewById(R.id.img_toutiaohao);

        mVisitTime = (TextView) findViewById(R.id.txt_visit_time);
    }

    /**
     * Does nothing for a null model. Calls must not overlap: if the shared host still has
     * bindingStarted set, an IllegalStateException is thrown before any state changes. Each
     * listener is registered together with the observable fields it reads, and only for child
     * views present in the inflated layout.
     */
    public void bind(final UserInfoModel userInfo) {
        if (userInfo == null) {
            return;
        }

        // start a new binding session
        BindingHost binding = mDataBinding;
        // Only the check runs under the lock; the clearing and flag set below run outside it.
        synchronized (binding) {
            if (binding.bindingStarted) {
                throw new IllegalStateException("Binding is already started, do you forgot commit binding last time?");
            }
        }
        // Dropping the previous session's observables and callbacks keeps listeners bound to an
        // earlier model from acting on this one.
        binding.observables.clear();
        binding.callbacks.clear();
        binding.bindingStarted = true;
        mDataBinding.addListener(new CommentItemLayout() {
            @Override
            public void onChanged(Object target, int propertyId) {
                // A null field means the value is not set, so the view keeps its current text or
                // visibility instead of being cleared; every listener below follows the same rule.
                if (mUserName != null && userInfo.name.get() != null) {
                    mUserName.setText(userInfo.getName());
                }
                if (userInfo.userNameVisible.get() != null) {
                    UIUtils.setViewVisibility(mUserName, userInfo.isUserNameVisible() ? VISIBLE : GONE);
                }
            }
        }, userInfo.name, userInfo.userNameVisible);
        if (mAvatarView != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    // When the change comes from an ObservableField, the avatar is rebound only if
                    // that field is avatarUrl, so a change to avatarViewVisible alone does not
                    // reload the image; any other target rebinds whenever a URL is present.
                    if (target instanceof ObservableField<?>) {
                        if (target.equals(userInfo.avatarUrl) && userInfo.avatarUrl.get() != null) {
                            mAvatarView.bindAvatar(userInfo.getAvatarUrl());
                        }
                    } else {
                        if (userInfo.avatarUrl.get() != null) {
                            mAvatarView.bindAvatar(userInfo.getAvatarUrl());
                        }
                    }
                    if (userInfo.avatarViewVisible.get() != null) {
                        UIUtils.setViewVisibility(mAvatarView, userInfo.getAvatarViewVisible() ? VISIBLE : GONE);
                        if (mAvatarWrapper != null) {
                            UIUtils.setViewVisibility(mAvatarWrapper, userInfo.getAvatarViewVisible() ? VISIBLE : GONE);
                        }
                        // The second badge is shown only when the avatar is hidden and the
                        // verified flag is set and true; for example a hidden avatar with
                        // verifiedViewVisible true gives VISIBLE, while a visible avatar gives
                        // GONE. The null test here checks the field object itself, not its value.
                        if (mVerifiedView2 != null) {
                            if (userInfo.getAvatarViewVisible() || userInfo.verifiedViewVisible == null || !userInfo.isVerifiedViewVisible()) {
                                UIUtils.setViewVisibility(mVerifiedView2, GONE);
                            } else {
                                UIUtils.setViewVisibility(mVerifiedView2, VISIBLE);
                            }
                        }
                    }
                }
            }, userInfo.avatarUrl, userInfo.avatarViewVisible);
        }
        // The text listeners from here on share one pattern: set the text when the value is
        // non-null, then set visibility from the matching flag when that flag is non-null.
        if (mRecommendReason != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.recommendReason.get() != null) {
                        mRecommendReason.setText(userInfo.getRecommendReason());
                    }
                    if (userInfo.recommendReasonVisible.get() != null) {
                        UIUtils.setViewVisibility(mRecommendReason, userInfo.isRecommendReasonVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.recommendReason, userInfo.recommendReasonVisible);
        }
        if (mFollowStatus != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.followStatus.get() != null) {
                        mFollowStatus.setText(userInfo.getFollowStatus());
                    }
                    if (userInfo.followStatusVisible.get() != null) {
                        UIUtils.setViewVisibility(mFollowStatus, userInfo.isFollowStatusVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.followStatus, userInfo.followStatusVisible);
        }
        if (mFollowTips != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.updateCountTips.get() != null) {
                        mFollowTips.setText(userInfo.getUpdateCountTips());
                    }
                    if (userInfo.updateCountTipsVisible.get() != null) {
                        UIUtils.setViewVisibility(mFollowTips, userInfo.isUpdateCountTipsVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.updateCountTips, userInfo.updateCountTipsVisible);
        }
        if (mPublishTime != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.publishTime.get() != null) {
                        mPublishTime.setText(userInfo.getPublishTime());
                    }
                    if (userInfo.publishTimeVisible.get() != null) {
                        UIUtils.setViewVisibility(mPublishTime, userInfo.getPublishTimeVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.publishTime, userInfo.publishTimeVisible);
        }

        if (mLastUpdateTime != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.lastUpdateTime.get() != null) {
                        mLastUpdateTime.setText(userInfo.getLastUpdateTime());
                    }
                    if (userInfo.lastUpdateTimeVisible.get() != null) {
                        UIUtils.setViewVisibility(mLastUpdateTime, userInfo.isLastUpdateTimeVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.lastUpdateTime, userInfo.lastUpdateTimeVisible);
        }
        if (mVerifiedInfoDesc != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.verifiedInfo.get() != null) {
                        mVerifiedInfoDesc.setText(userInfo.getVerifiedInfo());
                    }
                    if (userInfo.verifiedInfoVisible.get() != null) {
                        UIUtils.setViewVisibility(mVerifiedInfoDesc, userInfo.isVerifiedInfoVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.verifiedInfo, userInfo.verifiedInfoVisible);
        }
        if (mVisitTime != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.visitTime.get() != null) {
                        Date d = new Date();
                        // The model's visit time is in seconds while Date expects milliseconds, so
                        // a value of 3600 becomes 3600000 ms, one hour after the epoch.
                        d.setTime(userInfo.getVisitTime() * 1000L);
                        // The formatted hour and minute are inserted into the
                        // visitors_visit_time_in_one_day string resource.
                        mVisitTime.setText(getContext().getString(R.string.visitors_visit_time_in_one_day, mVisitorTimeFormat.format(d)));
                    }
                    if (userInfo.visitTimeVisible.get() != null) {
                        UIUtils.setViewVisibility(mVisitTime, userInfo.isVisitTimeVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.visitTime, userInfo.visitTimeVisible);
        }
        if (mVerifiedView != null) {
            mDataBinding.addListener(new CommentItemLayout() {
	                @Override
	                public void onChanged(Object target, int propertyId) {
	                    // The badge image is loaded only when both the auth type key and the image
	                    // type are known.
	                    if (userInfo.userAuthType.get() != null && userInfo.verifiedImageType.get() != null) {
	                        bindVerifiedImage(userInfo.getUserAuthType(), userInfo.getVerifiedImageType());
	                    }
	                    if (userInfo.verifiedViewVisible.get() != null) {
                        // The badge is shown only when the flag is true, both inputs are set and
                        // the account service returns a config for this auth type; in every other
                        // case the badge and its wrapper are hidden together.
                        if (userInfo.isVerifiedViewVisible() && userInfo.userAuthType.get() != null
                                && userInfo.verifiedImageType.get() != null
                                && ServiceManager.getService(IAccountService.class).getConfigObject(userInfo.getUserAuthType()) != null) {
	                                UIUtils.setViewVisibility(mVerifiedView, VISIBLE);
	                        	      if (mVerifiedWrapperView != null) {
    	                                UIUtils.setViewVisibility(mVerifiedWrapperView, VISIBLE);
	                            }
	                        } else {
	                            UIUtils.setViewVisibility(mVerifiedView, GONE);
	                            if (mVerifiedWrapperView != null) {
    	                            UIUtils.setViewVisibility(mVerifiedWrapperView, GONE);
	                            }
	                        }
	                    }
	                }
	            }, userInfo.userAuthType, userInfo.verifiedImageType, userInfo.verifiedViewVisible
            );
        }
        // The red dot has no text, so only its visibility flag is bound.
        if (mRedDotView != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.redDotVisible.get() != null) {
                        UIUtils.setViewVisibility(mRedDotView, userInfo.isRedDotVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.redDotVisible);
        }
        if (mTouTiaoHaoView != null) {
            mDataBinding.addListener(new CommentItemLayout() {
                @Override
                public void onChanged(Object target, int propertyId) {
                    if (userInfo.toutiaohaoImageVisible.get() != null) {
                        UIUtils.setViewVisibility(mTouTiaoHaoView, userInfo.getToutiaohaoImageVisible() ? VISIBLE : GONE);
                    }
                }
            }, userInfo.toutiaohaoImageVisible);
        }
        // commit the binding session and refresh all bound views
        BindingHost committed = mDataBinding;
        // Ending the session clears bindingStarted so the next bind call is accepted, and marks a
        // refresh as pending before refreshRunnable runs synchronously on the calling thread.
        synchronized (committed) {
            committed.bindingStarted = false;
            committed.pendingRefresh = true;
        }
        committed.refreshRunnable.run();
    }

    public void bindAvatar(String avatarUrl) {
        if (mAvatarView != null) {
            mAvatarView.bindAvatar(avatarUrl);
        }
    }

    /**
     * Loads the badge icon into mVerifiedView from the config object for verifiedInfoKey, sizes it
     * to the icon's aspect ratio and sets its click target; if mVerifiedView2 exists and the
     * config has a label_icon entry, that icon is loaded there too. Each missing key, config,
     * sub-object or icon URL ends the method early, leaving the views as they were.
     */
    public void bindVerifiedImage(String verifiedInfoKey, int verifiedImageType) {
        if (StringUtils.isEmpty(verifiedInfoKey) || mVerifiedView == null) {
            return;
        }

        JSONObject json = ServiceManager.getService(IAccountService.class).getConfigObject(verifiedInfoKey);
        if (json == null) {
            return;
        }

        String configKey = null;
        // Type 2 picks label_icon when the layout has no avatar and avatar_icon when it does; type
        // 1 always picks avatar_icon; other types leave configKey null.
        switch (verifiedImageType) {
            case 2:
                if (mAvatarView == null) {
                    configKey = "label_icon";
                } else {
                    configKey = "avatar_icon";
                }
                break;
            case 1:
                configKey = "avatar_icon";
                break;
            default:
                break;
        }

        JSONObject iconJson = json.optJSONObject(configKey);
        if (iconJson == null) {
            return;
        }

        Logger.d(TAG, iconJson.toString());

        String url = iconJson.optString("icon");
        if (StringUtils.isEmpty(url)) {
            return;
        }

        int width = iconJson.optInt("width");
        int height = iconJson.optInt("height");
        // scale is height over width; the view keeps its layout height and gets the matching
        // width. Example: an icon 48 wide and 16 high gives scale 0.333, so a view 12 pixels high
        // is given a width of 36.
        float scale = height * 1.0f / width;

        ViewGroup.LayoutParams params = mVerifiedView.getLayoutParams();
        params.width = (int)((float) params.height / scale);

        // The tag holds the last loaded URL, so an unchanged URL builds no new controller; passing
        // the old controller lets Fresco reuse it for the new request.
        if (!url.equals(mVerifiedView.getTag())) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true)
                    .setOldController(mVerifiedView.getController())
                    .build();
            mVerifiedView.setController(controller);
            mVerifiedView.setTag(url);
            if (mVerifiedWrapperView != null) {
        	      mVerifiedWrapperView.setVisibility(View.VISIBLE);
        	  }
        }

        // The jump URL comes from the top-level config, not the icon object;
        // setVerifiedViewClickUrl ignores an empty value and keeps any earlier listener.
        final String jump_url = json.optString("url");
        setVerifiedViewClickUrl(jump_url);
        if (mVerifiedView2 == null) {
            return;
        }
        JSONObject label_config = json.optJSONObject("label_icon");
        if (label_config == null) {
            return;
        }
        String label_icon_url = label_config.optString("icon");
        if (StringUtils.isEmpty(label_icon_url)) {
            return;
        }
        ViewGroup.LayoutParams params2 = mVerifiedView2.getLayoutParams();
        // The label icon reuses the scale of the first icon instead of reading its own width and
        // height.
        params2.width = (int)((float) params2.height / scale);
        if (!label_icon_url.equals(mVerifiedView2.getTag())) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(label_icon_url))
                    .setAutoPlayAnimations(true)
                    .setOldController(mVerifiedView2.getController())
                    .build();
            mVerifiedView2.setController(controller);
            mVerifiedView2.setTag(label_icon_url);
        }
        // Clicking the second badge opens the same jump URL as the first.
        if (mVerifiedView2 != null && !StringUtils.isEmpty(jump_url)) {
        	  mVerifiedView2.setOnClickListener(new OnClickListener() {
            	  @Override
            	  public void onClick(View view) {
            	      service.startAdsAppActivity(getContext(), jump_url, null);
            	    }	
        	  });
        }
    }

    /**
     * Empty hook called from init and onAttachedToWindow; a subclass can override it to restyle
     * for night mode.
     */
    public void onNightModeChanged(boolean isNightMode) {
    }

    /**
     * Only stops the calls made from onAttachedToWindow; the call made during construction has
     * already happened.
     */
    public void forbidAutoRefreshNightMode() {
        mForbidAutoRefresh = true;
    }

    public AvatarImageView getAvatarView() {
        return mAvatarView;
    }

    public TextView getFollowNumView() {
        return mFollowNumView;
    }

    public TextView getUserNameView() {
        return mUserName;
    }

    public AsyncImageView getVerifiedView() {
        return mVerifiedView;
    }

    /**
     * True when either badge view is visible.
     */
    public boolean isVerifiedViewVisible() {
        return UIUtils.isViewVisible(mVerifiedView) || UIUtils.isViewVisible(mVerifiedView2);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mForbidAutoRefresh) {
            onNightModeChanged(false);
        }
    }

    public void setAvatarClickListener(OnClickListener listener) {
        if (mAvatarView != null) {
            mAvatarView.setOnClickListener(listener);
        }
    }

    /**
     * Replaces any listener set through setAvatarClickListener; each click opens url through the
     * account open-URL service.
     */
    public void setAvatarClickUrl(final String url) {
        if (mAvatarView != null) {
            mAvatarView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					service.startAdsAppActivity(getContext(), url, null);
				}
            });
        }
    }

    /**
     * Empty strings are ignored, leaving the previous text; the other text setters below follow
     * the same rule.
     */
    public void setFollowStatus(String status) {
        if (mFollowStatus != null && !StringUtils.isEmpty(status)) {
            mFollowStatus.setText(status);
        }
    }

    public void setPublishTime(String publishTime) {
        if (mPublishTime != null && !StringUtils.isEmpty(publishTime)) {
            mPublishTime.setText(publishTime);
        }
    }

    public void setUserName(String userName) {
        if (!StringUtils.isEmpty(userName) && mUserName != null) {
            mUserName.setText(userName);
        }
    }

    public void setUserNameClickListener(OnClickListener listener) {
        if (mUserName != null) {
            mUserName.setOnClickListener(listener);
        }
    }

    public void setVerifiedInfo(String verifiedInfo) {
        if (!StringUtils.isEmpty(verifiedInfo) && mVerifiedInfoDesc != null) {
            mVerifiedInfoDesc.setText(verifiedInfo);
        }
    }

    /**
     * Does nothing for an empty url, so an earlier listener on the badge stays in place.
     */
    public void setVerifiedViewClickUrl(final String url) {
        if (mVerifiedView != null && !StringUtils.isEmpty(url)) {
            mVerifiedView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					service.startAdsAppActivity(getContext(), url, null);
				}
            });

        }
    }

    public void setVisitTime(String visitTime) {
        if (mVisitTime != null && !StringUtils.isEmpty(visitTime)) {
            mVisitTime.setText(visitTime);
        }
    }

    /**
     * Hiding the avatar also shows mVerifiedView2 when the main badge is visible, so the badge
     * remains visible without the avatar.
     */
    public void showAvatar(boolean isVisible) {
        UIUtils.setViewVisibility(mAvatarView, isVisible ? VISIBLE : GONE);
        if (mAvatarWrapper != null) {
            UIUtils.setViewVisibility(mAvatarWrapper, isVisible ? VISIBLE : GONE);
        }
        if (mVerifiedView != null && mVerifiedView2 != null && !isVisible && mVerifiedView.getVisibility() == VISIBLE) {
            UIUtils.setViewVisibility(mVerifiedView2, VISIBLE);
        }
    }

    public void showLastUpdateTime(boolean isVisible) {
        UIUtils.setViewVisibility(mLastUpdateTime, isVisible ? VISIBLE : GONE);
    }

    public void showNewHint(boolean isVisible) {
    	   UIUtils.setViewVisibility(mNewHint, isVisible ? VISIBLE : GONE);
    }

    public void showRedDot(boolean isVisible) {
        UIUtils.setViewVisibility(mRedDotView, isVisible ? VISIBLE : GONE);
    }

    public void showToutiaoHao(boolean isVisible) {
        UIUtils.setViewVisibility(mTouTiaoHaoView, isVisible ? VISIBLE : GONE);
    }

    public void showUserName(boolean isVisible) {
        UIUtils.setViewVisibility(mUserName, isVisible ? VISIBLE : GONE);
    }

    /**
     * Unlike showAvatar, this leaves mVerifiedView2 untouched.
     */
    public void showVerifiedImage(boolean isVisible) {
        if (mVerifiedView != null) {
            UIUtils.setViewVisibility(mVerifiedView, isVisible ? VISIBLE : GONE);
        }
        if (mVerifiedWrapperView != null) {
            UIUtils.setViewVisibility(mVerifiedWrapperView, isVisible ? VISIBLE : GONE);
        }
    }
}
