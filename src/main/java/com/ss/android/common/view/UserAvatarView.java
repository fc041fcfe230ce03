/*
 * Builds a circular user avatar as a FrameLayout that stacks an avatar image, a scaled decoration
 * frame and a small verification badge in the bottom-right corner, with an auditing overlay and a
 * change-avatar guide created only when first shown. The constructor reads sizes, border, shadow
 * and scaling from XML attributes before init builds the children from those fields. Callers pass
 * an avatar URL, an auth-type key, a user id and a JSON decoration string to bindData. The avatar
 * loads as a static image, and the badge is looked up in DecorationService config. The decoration
 * comes straight from the passed JSON, or, on a remote query, arrives later through
 * onDecorationLoaded after this view registers as the service's listener; it unregisters on
 * detach.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.helper.DecorationService;
import com.ss.android.image.R;

import user.decoration.DecorationListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人头像控件
 */
public class UserAvatarView extends FrameLayout implements DecorationListener {

    private static final String TAG = "UserAvatarView";
    /**
     * Keys of the monitor event payload sent from bindVerify.
     */
    private static final String SKETCH_ALL = "all";
    private static final String SKETCH_STATUS = "status";
    private boolean mSupportNightMode = true;
    private int mInNightMode = -1;
    private boolean mNightMode = false;

    /**
     * Circular avatar image; the first child, filling the whole view.
     */
    private NightModeAsyncImageView mAvatarView;
    private NightModeAsyncImageView mVerifyView;
    /**
     * Circular ring drawn behind the badge, sized badge plus mVerifyWrapperOffset so it shows
     * around the centered badge.
     */
    private NightModeAsyncImageView mVerifyWrapper;
    /**
     * Decoration frame drawn over the avatar and scaled by mScaleX/mScaleY.
     */
    private NightModeAsyncImageView mDecorationView;
    /**
     * Holds the wrapper and the badge at the bottom-right corner; the wrapper is added first so
     * the badge draws on top of it.
     */
    private FrameLayout verifyContainer;

    private boolean mFontSizeChangeable = false;

    /**
     * Badge size in pixels, 12dp unless set by attributes; changed later by setVerifyLayout or
     * enableFontSizeChangeable.
     */
    private int mVerifyWidth, mVerifyHeight;
    /**
     * Scale of the decoration view, 1.2 by default, so the frame reaches past the avatar's edges;
     * this is why child clipping is turned off.
     */
    private float mScaleX, mScaleY;
    /**
     * User id of the last bind; onDecorationLoaded ignores results for any other id, so a reused
     * view does not show another user's decoration.
     */
    private long mUserId;

    private Drawable mOverlayImageDrawable;
    private Drawable mAuditingOverlayImageDrawable;
    private ImageView mAvatarAuditingOverlay;
    private TextView mTvAuditing;

    private FrameLayout mChangeAvatarGuideLayout;

     // 参数
     private float mAvatarShadow;// 阴影距离
     /**
      * Gap between the circular border and the image, in pixels; applied only when positive.
      */
     private float mAvatarBorderPadding;
     private float mAvatarBorderWidth;
     /**
      * Resource id of the border color, ssxinzi7 by default; also given to the avatar view itself.
      */
     private int mAvatarBorderColorId;
     private boolean mNeedColorFilter;
    /**
     * Extra pixels the container and wrapper have over the badge: 2dp in total, so the centered
     * badge leaves a 1dp ring on each side.
     */
    private int mVerifyWrapperOffset;
    private boolean mScaleDownInsideBorders;
    /**
     * Whether the avatar_overlay_image drawable is put on top of the avatar image in its
     * hierarchy.
     */
    private boolean mNeedOverlayImage;


    public UserAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads all attributes into fields first, because init and the init* methods build the
     * children from these fields.
     */
    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView);
        mVerifyWidth = (int) a.getDimension(R.styleable.UserAvatarView_v_width, UIUtils.dip2Px(context, 12));
        mVerifyHeight = (int) a.getDimension(R.styleable.UserAvatarView_v_height, UIUtils.dip2Px(context, 12));
        mScaleX = a.getFloat(R.styleable.UserAvatarView_trim_xscale, 1.2F);
        mScaleY = a.getFloat(R.styleable.UserAvatarView_trim_yscale, 1.2F);

        mAvatarShadow = a.getFloat(R.styleable.UserAvatarView_avatar_shadow, 0);
        mAvatarBorderPadding = a.getDimension(R.styleable.UserAvatarView_avatar_border_padding, 0);
        mAvatarBorderWidth = a.getDimension(R.styleable.UserAvatarView_avatar_border_width, 0);
        mAvatarBorderColorId = a.getResourceId(R.styleable.UserAvatarView_avatar_border_color, R.color.ssxinzi7);
        mNeedColorFilter = a.getBoolean(R.styleable.UserAvatarView_avatar_color_filter, false);

        // The wrapper offset is fixed at 2dp here and does not come from attributes.
        mVerifyWrapperOffset = (int) UIUtils.dip2Px(context, 2);

        mScaleDownInsideBorders = a.getBoolean(R.styleable.UserAvatarView_avatar_scale_down_inside_border, false);
        mNeedOverlayImage = a.getBoolean(R.styleable.UserAvatarView_avatar_need_overlay_image, true);
        mOverlayImageDrawable = getResources().getDrawable(R.drawable.avatar_overlay_image);

        a.recycle();

        // Runs after the attributes are read and recycled; every field init needs is already set.
        init(context);
        // Lets the scaled decoration and the badge draw outside this view's bounds.
        setClipChildren(false);
    }


    /**
     * Acts only on TTSimpleDraweeView; other DraweeView types are left untouched. The -1 sizes
     * mean no resize.
     */
    public static void bindStaticImage(DraweeView draweeView, String urlStr) {
        if (draweeView instanceof TTSimpleDraweeView) {
            bindStaticImage((TTSimpleDraweeView) draweeView, urlStr, -1, -1);
        }
    }

    /**
     * Loads urlStr through a Fresco request with a forced static decode, optionally resized,
     * reusing the view's old controller.
     */
    public static void bindStaticImage(TTSimpleDraweeView draweeView, String urlStr, int width, int height) {
        if (draweeView == null) {
            return;
        }

        // An empty URL clears the controller so the previous image does not stay on screen.
        if (TextUtils.isEmpty(urlStr)) {
            draweeView.setController(null);
            return;
        }

        ResizeOptions resizeOptions = null;
        // Resizes only when both sizes are positive; the -1, -1 from the overload above skip it.
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        }

        ImageDecodeOptions imageDecodeOptions =
                new ImageDecodeOptionsBuilder()
                        .setForceStaticImage(true)
                        .build();

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlStr));
        if (resizeOptions != null) {
            requestBuilder.setResizeOptions(resizeOptions);
        }
        requestBuilder.setImageDecodeOptions(imageDecodeOptions);

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController());

        draweeView.setController(controllerBuilder
                .setImageRequest(requestBuilder.build())
                .build());
    }


    /**
     * Chains down with an empty auth key, user id 0, empty decoration and no remote query, so
     * neither badge nor decoration shows.
     */
    public void bindData(String avatarUrl) {
        bindData(avatarUrl, "");
    }

    public void bindData(String avatarUrl, String verify) {
        bindData(avatarUrl, verify, 0, "");
    }

    /**
     * With remoteQuery false, a positive userId shows the decoration from trim at once.
     */
    public void bindData(String avatarUrl, String verify, long userId, String trim) {
        bindData(avatarUrl, verify, userId, trim, false);
    }

    /**
     * authType is a JSON string; only its auth_type value is used as the badge key.
     */
    public void bindUserInfo(final String avatarUrl, final String authType, final long userId, final String trim) {
        String bindVerify = getAuthType(authType);
        bindData(avatarUrl, bindVerify, userId, trim);
    }

    /**
     * Main bind: loads the avatar, binds the badge, then picks the decoration source by user id
     * and remoteQuery.
     */
    public void bindData(final String avatarUrl, final String verify, final long userId, final String trim, boolean remoteQuery) {
        // Stored before any fetch so onDecorationLoaded can match the callback to this bind.
        mUserId = userId;
        // The parent also stops clipping, so the decoration and badge can extend past this view
        // into the parent's area.
        if (getParent() != null) {
            ((ViewGroup) getParent()).setClipChildren(false);
            ((ViewGroup) getParent()).setClipToPadding(false);
        }
        setClipToPadding(false);
        setClipChildren(false);

        bindStaticImage(mAvatarView, avatarUrl);
        bindVerify(verify);

        // Only a positive user id involves DecorationService; zero or negative ids take the
        // decoration straight from trim.
        if (userId > 0) {
            DecorationService service = ServiceManager.getService(DecorationService.class);
            if (service != null) {
                // The listener is registered before the fetch so the result reaches
                // onDecorationLoaded.
                if (remoteQuery) {
                    service.registerListener(this);
                    service.fetchUserUrl(userId, trim);
                } else {
                    // Shows the given decoration now and passes it to the service under this user
                    // id.
                    bindTrim(getTrimUrl(trim));
                    service.updateLocalUserDecorationUrl(userId, trim);
                }
            } else {
                Logger.e(TAG, "DecorationService == null");
            }
        } else {
            bindTrim(getTrimUrl(trim));
        }
    }

    /**
     * Same bind, then shows or hides the auditing overlay; the overlay's views are created on
     * first show.
     */
    public void bindData(final String avatarUrl, final String verify, final long userId, final String trim, boolean remoteQuery, boolean auditingTag) {
        bindData(avatarUrl, verify, userId, trim, remoteQuery);
        if (auditingTag) {
            showAuditingView();
        } else {
            hideAuditingView();
        }
    }


    /**
     * For example {"auth_type":"1"} gives "1"; a missing key gives "", and invalid JSON prints the
     * stack trace and gives "".
     */
    public String getAuthType(String authType) {
        String result = "";
        if (StringUtils.isEmpty(authType)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(authType);
            result = object.optString("auth_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getTrimUrl(String trim) {
        String result = "";
        if (StringUtils.isEmpty(trim)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(trim);
            result = object.optString("url");
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Looks up the badge config for the auth key through DecorationService and shows, loads or
     * hides the badge and its wrapper to match.
     */
    private void bindVerify(String verify) {
        JSONObject descriptionObject = null;
        DecorationService service = ServiceManager.getService(DecorationService.class);
        if (service != null) {
            descriptionObject = service.getConfigObject(verify);
        } else {
            Logger.e(TAG, "DecorationService == null");
        }

        // Sends a monitor event when a non-empty key other than "3" has no config even though the
        // service has a non-empty auth config; any error here is caught so reporting cannot stop
        // the binding.
        try {
            // report an auth type that has no matching config
            if (!StringUtils.isEmpty(verify) && !"3".equals(verify) && descriptionObject == null
                    && service != null && !StringUtils.isEmpty(service.getUserAuthConfig())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt(SKETCH_ALL, 2005251628);
                jsonObject.putOpt(SKETCH_STATUS, 2005251628);
                MonitorUtils.monitorEvent("ugc_debugger", jsonObject, null, null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The badge shows only when the key is non-empty, the config exists, it has avatar_icon,
        // and the icon URL is non-empty; every other path hides both the badge and the wrapper.
        if (!StringUtils.isEmpty(verify) && descriptionObject != null) {
            JSONObject iconObject = descriptionObject.optJSONObject("avatar_icon");
            if (iconObject == null) {
                mVerifyView.setVisibility(GONE);
                mVerifyWrapper.setVisibility(GONE);
                return;
            }
            String verifyUrl = iconObject.optString("icon");
            if (!StringUtils.isEmpty(verifyUrl)) {
                ViewGroup.LayoutParams layoutParams = mVerifyView.getLayoutParams();
                int actualWidth = iconObject.optInt("width");
                int actualHeight = iconObject.optInt("height");
                // Keeps the badge height and sets its width from the icon's aspect ratio: an icon
                // of width 40 and height 20 gives factor 0.5, so a 12px-high badge becomes 24px
                // wide.
                float factor = actualHeight * 1F / actualWidth;
                layoutParams.width = (int) (layoutParams.height / factor);
                if (mVerifyView.getVisibility() != VISIBLE) {
                    mVerifyView.setVisibility(VISIBLE);
                    mVerifyWrapper.setVisibility(VISIBLE);
                }

                // The tag holds the URL already loaded, so rebinding the same badge does not build
                // a new controller and restart its animation.
                if (!verifyUrl.equals(mVerifyView.getTag())) {
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(verifyUrl))
                            .setAutoPlayAnimations(true)
                            .setOldController(mVerifyView.getController())
                            .build();

                    mVerifyView.setController(controller);
                    mVerifyView.setTag(verifyUrl);
                }
            } else {
                mVerifyView.setVisibility(GONE);
                mVerifyWrapper.setVisibility(GONE);
            }
        } else {
            mVerifyView.setVisibility(GONE);
            mVerifyWrapper.setVisibility(GONE);
        }
    }

    /**
     * An empty URL hides the decoration view; otherwise it is shown and loaded.
     */
    private void bindTrim(String trimUrl) {
        if (StringUtils.isEmpty(trimUrl)) {
            mDecorationView.setVisibility(GONE);
        } else {
            mDecorationView.setVisibility(VISIBLE);
            mDecorationView.setUrl(trimUrl);
        }
    }

    /**
     * Order sets the drawing order: avatar at the bottom, decoration above it, then the badge
     * container on top. Inside the container the wrapper is added before the badge, so the ring
     * sits under it.
     */
    private void init(Context context) {
        initAvatar(context);
        initTrim(context);
        initVerifyContainer(context);

        initVerifyWrapper(context);
        initVerify(context);
    }

    private void initAvatar(Context context) {
        mAvatarView = new NightModeAsyncImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mAvatarView.setLayoutParams(params);

        mAvatarView.setBorderColorId(mAvatarBorderColorId);

        // The shadow comes from an oval outline with 0.8 alpha on this whole FrameLayout, raised
        // by mAvatarShadow as elevation; with no shadow attribute, neither is set.
        if (mAvatarShadow != 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setAlpha(0.80f);
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setElevation(mAvatarShadow);
        }

        // Tints the avatar with the trans_5_percent color when the color filter attribute is on.
        if (mNeedColorFilter) {
            mAvatarView.setColorFilter(context.getResources().getColor(R.color.trans_5_percent));
        }

        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        hierarchyBuilder.setPlaceholderImage(R.drawable.simple_image_holder_listpage);
        hierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        hierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        hierarchyBuilder.setFailureImage(R.drawable.ic_avatar_fail);

        // Border width and color apply only for a positive width, and padding only for a positive
        // padding; the image is always rounded to a circle.
        RoundingParams roundingParams = new RoundingParams();
        if (mAvatarBorderWidth > 0) {
            roundingParams.setBorderWidth(mAvatarBorderWidth);
            roundingParams.setBorderColor(context.getResources().getColor(mAvatarBorderColorId));
        }
        if (mAvatarBorderPadding > 0) {
            roundingParams.setPadding(mAvatarBorderPadding);
        }
        roundingParams.setScaleDownInsideBorders(mScaleDownInsideBorders);

        roundingParams.setRoundAsCircle(true);
        hierarchyBuilder.setRoundingParams(roundingParams);
        TTGenericDraweeHierarchy hierarchy = new TTGenericDraweeHierarchy(hierarchyBuilder);
        // The overlay drawable is drawn above the loaded image inside the same hierarchy.
        if (mNeedOverlayImage) {
            hierarchy.setOverlayImage(mOverlayImageDrawable);
        }
        mAvatarView.setHierarchy(hierarchy);
        addView(mAvatarView);
    }

    /**
     * Scaling uses the view's default center pivot, so at 1.2 the frame reaches 10% past the
     * avatar on each side.
     */
    private void initTrim(Context context) {
        mDecorationView = new NightModeAsyncImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        mDecorationView.setLayoutParams(params);
        addView(mDecorationView);
        mDecorationView.setScaleX(mScaleX);
        mDecorationView.setScaleY(mScaleY);
    }

    /**
     * Sized badge plus offset, matching the wrapper, so the centered badge leaves an even ring.
     */
    private void initVerifyContainer(Context context) {
        verifyContainer = new FrameLayout(context);
        LayoutParams params = new LayoutParams(mVerifyWidth + mVerifyWrapperOffset, mVerifyHeight  + mVerifyWrapperOffset);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        verifyContainer.setLayoutParams(params);
        addView(verifyContainer);
    }

    /**
     * Hidden until bindVerify finds an icon URL for the current key.
     */
    private void initVerify(Context context) {
        mVerifyView = new NightModeAsyncImageView(context);
        LayoutParams params = new LayoutParams(mVerifyWidth, mVerifyHeight);
        params.gravity = Gravity.CENTER;
        mVerifyView.setLayoutParams(params);

        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        hierarchyBuilder.setPlaceholderImage(R.drawable.simple_image_holder_listpage);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        hierarchyBuilder.setRoundingParams(roundingParams);

        TTGenericDraweeHierarchy hierarchy = new TTGenericDraweeHierarchy(hierarchyBuilder);
        mVerifyView.setHierarchy(hierarchy);
        verifyContainer.addView(mVerifyView);
        mVerifyView.setVisibility(GONE);
    }

    /**
     * It never gets a URL; its placeholder user_avatar_verify_wrapper is what shows as the ring
     * behind the badge.
     */
    private void initVerifyWrapper(Context context) {
        mVerifyWrapper = new NightModeAsyncImageView(context);
        LayoutParams params = new LayoutParams(mVerifyWidth + mVerifyWrapperOffset, mVerifyHeight  + mVerifyWrapperOffset);
        params.gravity = Gravity.CENTER;
        mVerifyWrapper.setLayoutParams(params);

        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        hierarchyBuilder.setPlaceholderImage(R.drawable.user_avatar_verify_wrapper);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        hierarchyBuilder.setRoundingParams(roundingParams);

        TTGenericDraweeHierarchy hierarchy = new TTGenericDraweeHierarchy(hierarchyBuilder);
        mVerifyWrapper.setHierarchy(hierarchy);
        verifyContainer.addView(mVerifyWrapper);
        mVerifyWrapper.setVisibility(GONE);
    }


    /**
     * Sizes are in pixels and are applied to the container, wrapper and badge at once.
     */
    public void setVerifyLayout(Context context, int verifyWidth, int verifyHeight) {
        mVerifyWidth = verifyWidth;
        mVerifyHeight = verifyHeight;
        applyVerifySize();
    }

    /**
     * Keeps the container and wrapper mVerifyWrapperOffset larger than the badge in both
     * directions.
     */
    private void applyVerifySize() {
        ViewGroup.LayoutParams containerParams = verifyContainer.getLayoutParams();
        containerParams.width = mVerifyWidth + mVerifyWrapperOffset;
        containerParams.height = mVerifyHeight + mVerifyWrapperOffset;
        verifyContainer.setLayoutParams(containerParams);
        ViewGroup.LayoutParams wrapperParams = mVerifyWrapper.getLayoutParams();
        wrapperParams.width = mVerifyWidth + mVerifyWrapperOffset;
        wrapperParams.height = mVerifyHeight + mVerifyWrapperOffset;
        mVerifyWrapper.setLayoutParams(wrapperParams);
        ViewGroup.LayoutParams verifyParams = mVerifyView.getLayoutParams();
        verifyParams.width = mVerifyWidth;
        verifyParams.height = mVerifyHeight;
        mVerifyView.setLayoutParams(verifyParams);
    }

    public void setSupportNightMode(boolean tag) {
        mSupportNightMode = tag;
    }

    public void onNightModeChanged(boolean mode) {
    }

    /**
     * Runs once, guarded by the flag. It turns each pixel size into dp and then treats that number
     * as sp, so the badge follows the user's font scale: at density 2 and font scale 1.5, 24px
     * becomes 12dp, then 36px.
     */
    public void enableFontSizeChangeable() {
        if (!mFontSizeChangeable) {
            mFontSizeChangeable = true;
            Context ctx = getContext();
            float dpWidth = UIUtils.px2dip(ctx, mVerifyWidth);
            mVerifyWidth = Math.round(UIUtils.sp2px(ctx, dpWidth));
            float dpHeight = UIUtils.px2dip(ctx, mVerifyHeight);
            mVerifyHeight = Math.round(UIUtils.sp2px(ctx, dpHeight));

            float dpVerifyWrapperOffset = UIUtils.px2dip(ctx, mVerifyWrapperOffset);
            // The offset is rescaled too, so the ring stays in proportion to the badge.
            mVerifyWrapperOffset = Math.round(UIUtils.sp2px(ctx, dpVerifyWrapperOffset));

            // The container, the wrapper and the badge get the new size here.
            if (verifyContainer != null) {
                ViewGroup.LayoutParams layoutParams = verifyContainer.getLayoutParams();
                layoutParams.width = mVerifyWidth + mVerifyWrapperOffset;
                layoutParams.height = mVerifyHeight + mVerifyWrapperOffset;
                verifyContainer.setLayoutParams(layoutParams);
            }
            if (mVerifyWrapper != null) {
                ViewGroup.LayoutParams wrapperParams = mVerifyWrapper.getLayoutParams();
                wrapperParams.width = mVerifyWidth + mVerifyWrapperOffset;
                wrapperParams.height = mVerifyHeight + mVerifyWrapperOffset;
                mVerifyWrapper.setLayoutParams(wrapperParams);
            }
            if (mVerifyView != null) {
                // 改变 verifyView 的大小
                ViewGroup.LayoutParams verifyParams = mVerifyView.getLayoutParams();
                verifyParams.width = mVerifyWidth;
                verifyParams.height = mVerifyHeight;
                mVerifyView.setLayoutParams(verifyParams);
            }
        }
    }

    public NightModeAsyncImageView getAvatarView() {
        return mAvatarView;
    }

    public NightModeAsyncImageView getVerifyWrapper() {
        return mVerifyWrapper;
    }

    public NightModeAsyncImageView getVerifyView() {
        return mVerifyView;
    }

    /**
     * Creates the overlay and label on first use, then shows both.
     */
    public void showAuditingView() {
        Context context = getContext();
        initAuditing(context);
        UIUtils.setViewVisibility(mTvAuditing, VISIBLE);
        UIUtils.setViewVisibility(mAvatarAuditingOverlay, VISIBLE);
    }

    /**
     * Does nothing to views not yet created, as they are still null.
     */
    public void hideAuditingView() {
        UIUtils.setViewVisibility(mAvatarAuditingOverlay, GONE);
        UIUtils.setViewVisibility(mTvAuditing, GONE);
    }

    /**
     * Creates the guide layout on first use, then shows it.
     */
    public void showGuideView() {
        Context context = getContext();
        initChangeAvatarGuide(context);
        UIUtils.setViewVisibility(mChangeAvatarGuideLayout, VISIBLE);
    }

    public void hideGuideView() {
        UIUtils.setViewVisibility(mChangeAvatarGuideLayout, GONE);
    }

    /**
     * The overlay is 40dp high and sits at the bottom, inset by the border width on the sides and
     * bottom so it stays inside the border.
     */
    private void initAuditing(Context context) {
        if (mAvatarAuditingOverlay == null) {
            mAvatarAuditingOverlay = new ImageView(getContext());
            int height = (int) UIUtils.dip2Px(context, 40);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height);
            int offsetDistance = (int) mAvatarBorderWidth;
            layoutParams.setMargins(offsetDistance, 0, offsetDistance, offsetDistance);
            layoutParams.gravity = Gravity.BOTTOM;
            mAvatarAuditingOverlay.setLayoutParams(layoutParams);
            Resources resource = getResources();
            mAuditingOverlayImageDrawable = resource.getDrawable(R.drawable.avatar_auditing_overlay_image);
            mAvatarAuditingOverlay.setImageDrawable(mAuditingOverlayImageDrawable);

            // Index 1 places it just above the avatar and below the decoration and badge.
            addView(mAvatarAuditingOverlay, 1);
        }
        if (mTvAuditing == null) {
            mTvAuditing = new TextView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            int marginBottom = (int) UIUtils.dip2Px(context, 11);
            layoutParams.bottomMargin = marginBottom;
            mTvAuditing.setLayoutParams(layoutParams);
            mTvAuditing.setTextColor(getResources().getColor(R.color.ssxinzi7));
            mTvAuditing.setTextSize(10);
            mTvAuditing.setText("审核中");

            // Added last, so the label draws above every other child.
            addView(mTvAuditing);
        }

    }

    /**
     * Inserted at index 1, just above the avatar. If the auditing overlay is created after it, the
     * overlay takes index 1 and the guide moves above it.
     */
    private void initChangeAvatarGuide(Context context) {
        if (mChangeAvatarGuideLayout == null) {
            mChangeAvatarGuideLayout = new FrameLayout(context);
            mChangeAvatarGuideLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mChangeAvatarGuideLayout.setBackgroundResource(R.drawable.avatar_user_guide_bg);
            ImageView iconView = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            iconView.setLayoutParams(params);
            Resources resource = getResources();
            Drawable iconDrawable = resource.getDrawable(R.drawable.avatar_change_guide);
            iconView.setImageDrawable(iconDrawable);
            mChangeAvatarGuideLayout.addView(iconView);
            // The icon fills the layout but is drawn at 70% around its center.
            iconView.setScaleX(0.7F);
            iconView.setScaleY(0.7F);

            addView(mChangeAvatarGuideLayout, 1);
        }
    }

    /**
     * Unregisters on every detach, whether or not this view registered, so the service stops
     * calling a view that is off screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DecorationService service = ServiceManager.getService(DecorationService.class);
        if (service != null) {
            service.unregisterListener(this);
        } else {
            Logger.e(TAG, "DecorationService == null");
        }
    }

    /**
     * Acts only when the id matches the last bind and is positive. The decoration is JSON like
     * trim, so bindTrim can still hide the view if its url is empty.
     */
    @Override
    public void onDecorationLoaded(long userId, String decoration) {
        if (mUserId == userId && mUserId > 0) {
            if (!StringUtils.isEmpty(decoration)) {
                mDecorationView.setVisibility(VISIBLE);
                bindTrim(getTrimUrl(decoration));
            } else {
                mDecorationView.setVisibility(GONE);
            }
        }
    }

}
