/*
 * Lets the user dismiss a detail screen by gesture. A rightward drag scrolls the target view
 * (pagerView or contentView, chosen by targetIsPager) off to the right over a fading backdrop. A
 * downward drag shrinks and moves contentView; on release it either springs back or shrinks into
 * the rectangle in desImgInfo while an overlay image grows into the same place.
 * onInterceptTouchEvent decides which swipe to take, onTouchEvent moves the views, and
 * computeScroll and the animators finish the close. Close steps go through the scale listener,
 * which the code casts to TikTokFragment; it, activity, pagerView, contentView and desImgInfo must
 * be set from outside before gestures arrive.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.android.gaia.util.ActivityTransUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend;
import com.bytedance.tiktok.base.util.TikTokFrescoUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.model.DesImgInfo;
import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.ss.android.ugc.detail.util.VideoPlayController;
import com.ss.android.ugc.detail.video.PlayerManager;

import app.detail.control.ScrollLockViewPager;
import app.detail.guide2.TouchDispatchable;
import app.detail.guide2.FlingLayoutController;
import app.detail.swipe.RemoveViewRunnable;
import app.smallvideo.landscape.TikTokDetailViewHolder;
import app.preload.PlayStatistics;
import app.download.DownloadUtils;
import video.player.api.PlayerLifecycle;

import java.util.LinkedList;
import java.util.List;

/**
 * Touch state lives in public fields shared by the intercept, touch, draw and scroll callbacks;
 * isClosing marks that a fling or scale-out has begun.
 */
public class SwipeFlingScaleLayout extends FrameLayout implements TouchDispatchable {

    public static final String TAG = SwipeFlingScaleLayout.class.getSimpleName();

    /**
     * When true, horizontal scrolling moves pagerView and a finished scale-out finishes activity;
     * when false it moves contentView, and the scale-out posts removal of this layout and finishes
     * the fragment.
     */
    public boolean targetIsPager = true;

    /**
     * Finished with an exit transition when a scale-out ends while targetIsPager is true; if null,
     * nothing is finished there.
     */
    public Activity activity;
    /**
     * Size and window position of the rectangle the content shrinks into; vertical drag scaling
     * and the shrink animation run only while it is non-null.
     */
    public DesImgInfo desImgInfo;
    /**
     * Last URL bound to animImageView, so showAnimImage rebinds only when the URL changes; null
     * after an empty or unparsable URL.
     */
    public String imageUrl;

    /**
     * Each use casts this to TikTokFragment, so another implementation would throw
     * ClassCastException at the first step that reaches it.
     */
    public ScaleListener scaleListener;

    /**
     * 拦截了本次滑动（横向或纵向）后置为true，纵向缩放开始时用来通知一次监听方
     */
    public boolean interceptedVertical;
    /**
     * Reset to false at the start of each onInterceptTouchEvent call and on up or cancel; set only
     * when the velocity test passes within that call.
     */
    public boolean verticalSwipeStarted;
    public boolean hasMoved;
    /**
     * computeScroll finishes the fragment only when the scroller ends while this is set; a
     * snap-back or spring-back clears it.
     */
    public boolean isClosing;

    /**
     * 向右横向滑动，目标view跟着一起滚动，露出下方的背景
     */
    public boolean isHorizontalSwipe;

    /**
     * Both off by default; with neither set, interception and touch handling return false at once.
     */
    public boolean verticalEnabled = false;
    public boolean horizontalEnabled = false;

    /**
     * Every ScrollLockViewPager below this layout, rebuilt in onLayout; interception uses it to
     * find the pager under the finger.
     */
    public List<ScrollLockViewPager> viewPagers = new LinkedList<>();

    /**
     * Target-to-content size ratios from updateScaleRatios; -1 until computed.
     */
    public float startScaleX = -1;
    public float startScaleY = -1;

    /**
     * Raw screen coordinates of the down event; lastRawX follows each move so horizontal scrolling
     * applies only the step since the previous event.
     */
    public int downRawX, downRawY;
    public int lastRawX;
    public int touchSlop;
    /**
     * Drives the horizontal fling-out and snap-back; computeScroll copies its offsets to the
     * target view.
     */
    public Scroller scroller;
    /**
     * Obtained lazily and recycled on up or cancel, so each gesture starts with fresh samples.
     */
    public VelocityTracker velocityTracker;

    /**
     * Full travel of a fling and the divisor for the backdrop alpha; updated on layout changes.
     */
    public int viewWidth;
    public int maxFlingVelocity;
    public int minFlingVelocity;

    public Paint backPaint;
    public Paint gradientPaint;

    public Paint rectPaint;
    /**
     * These defaults are replaced in the constructor by styled attributes or their resource
     * defaults.
     */
    public int edgeWidth = 100;
    public int edgeStartColor = Color.GRAY;
    public int edgeEndColor = Color.BLACK;
    public int rectColor = Color.WHITE;
    public int backColor = Color.WHITE;

    public ViewGroup pagerView;
    public View contentView;
    public TouchDispatchable.TouchCallback dispatchTouchCallback;

    /**
     * Set by showAnimImage on the main thread; scaleOut clears it when a listener exists, which
     * makes it call showAnimImage(null, null).
     */
    public boolean isImageShowing = false;
    /**
     * While set, onTouchEvent swallows events without acting; cleared only by a down the callback
     * does not take.
     */
    public boolean consumedByCallback = false;
    /**
     * Set by the first move onTouchEvent handles; until the next down, dispatchTouchEvent no
     * longer offers events to the callback.
     */
    public boolean isTouchMoving = false;
    /**
     * Overlay found lazily by id anim_view; its layout size is set to desImgInfo's size, so scale
     * 1 is its final state in scaleOut.
     */
    public TTSimpleDraweeView animImageView;
    /** The running spring-back of the content after a short drag; null when none runs. */
    public AnimatorSet scaleAnimator;

    /**
     * Reads edge width (default 8 dp), gradient colors, rect and back colors from the
     * smallvideo_Swipe attributes, then caches touch slop and fling velocity bounds in pixels for
     * this display.
     */
    public SwipeFlingScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.smallvideo_Swipe);
        edgeWidth = typedArray.getDimensionPixelSize(
                R.styleable.smallvideo_Swipe_smallvideo_tiktokedgeWidth,
                (int)UIUtils.dip2Px(context, 8));
        edgeStartColor = typedArray.getColor(
                R.styleable.smallvideo_Swipe_smallvideo_tiktokedgeStartColor,
                context.getResources().getColor(R.color.smallvideo_shadow_start_color));
        edgeEndColor = typedArray.getColor(
                R.styleable.smallvideo_Swipe_smallvideo_tiktokedgeEndColor,
                context.getResources().getColor(R.color.smallvideo_shadow_end_color));
        rectColor = typedArray.getColor(
                R.styleable.smallvideo_Swipe_smallvideo_tiktokrectColor, Color.WHITE);
        backColor = typedArray.getColor(
                R.styleable.smallvideo_Swipe_smallvideo_tiktokbackColor,
                context.getResources().getColor(R.color.smallvideo_scale_back_color));
        typedArray.recycle();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
        backPaint = new Paint();
        backPaint.setColor(backColor);
        backPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(rectColor);

        configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

    }

    /**
     * The chosen field must be set before scrolling or touch handling uses the result.
     */
    private View getTargetView() {
        return targetIsPager ? pagerView : contentView;
    }

    /**
     * Shrinks linearly with drag distance over contentView's height: a 200 px drag on 2000 px
     * content gives 1 - 200/2000 = 0.9, the threshold used on release. A drag of the full height
     * gives 0 and a longer one goes negative.
     */
    public final float scaleForDrag(float move){
        return clampScale((1.0f - Math.abs(move) * 1.0F / contentView.getHeight()));
    }

    /**
     * A 216 px wide target over 1080 px content gives startScaleX 0.2. A zero content size makes
     * the division infinite or NaN, which clampScale turns into 0. Does nothing while desImgInfo
     * is null.
     */
    public final synchronized void updateScaleRatios() {
        if (desImgInfo == null) {
            return;
        }

        startScaleX = clampScale(
                desImgInfo.getWidth() * 1.0f / contentView.getWidth()
        );
        startScaleY = clampScale(
                desImgInfo.getHeight() * 1.0f / contentView.getHeight()
        );
    }

    /**
     * NaN and infinities become 0 and finite values are limited to plus or minus 1.7014117E38F, so
     * scale values written to views stay finite.
     */
    public final float clampScale(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0.0f;
        }
        if (value > 1.7014117E38F) {
            return 1.7014117E38F;
        }
        if (value < -1.7014117E38F) {
            return -1.7014117E38F;
        }
        return value;
    }

    /**
     * While the scroller runs it moves the target view and requests another frame. When a
     * fling-out ends with isClosing set, it reports comments and a close event tagged gesture,
     * then finishes the fragment.
     */
    @Override
    public void computeScroll() {
        View targetView = getTargetView();
        if (scroller.computeScrollOffset()) {
            targetView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished() && isClosing) {
                if (scaleListener != null) {
                    TikTokFragment fragment = (TikTokFragment) scaleListener;
                    fragment.reportCommentCount();
                    VideoPlayController.beforeActivityFinish(fragment.detailParams, fragment.stateChangeListener);
                    DetailEventUtil.mocActivityCloseEvent(fragment.detailParams.getMedia(),
                            fragment.detailParams, "gesture");
                    fragment.finish();
                }
            }
        }
    }

    /**
     * Depth-first; adds each ScrollLockViewPager without looking inside it, so a pager nested in a
     * pager is not collected. Appends without clearing the list.
     */
    public final void collectViewPagers(List<ScrollLockViewPager> viewPagers, ViewGroup group) {
        final int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScrollLockViewPager) {
                viewPagers.add((ScrollLockViewPager) child);
            } else if (child instanceof ViewGroup) {
                collectViewPagers(viewPagers, (ViewGroup) child);
            }
        }
    }

    /**
     * Draws children first, then, during a horizontal swipe that is not closing or blocked by the
     * fragment, paints the backdrop with a scroll-dependent alpha and an edge gradient.
     */
    @Override
    public synchronized void dispatchDraw(Canvas canvas) {
        View targetView = getTargetView();
        backPaint.setAlpha(255);

        super.dispatchDraw(canvas);

        boolean canInteraction = !isClosing && getTargetView() != null &&
                (scaleListener == null || (scaleListener != null && !((TikTokFragment) scaleListener).interactionBlocked));
        if (canInteraction && isHorizontalSwipe) {
            // scrollX is negative while dragged right: with viewWidth 1080 and scrollX -270,
            // -270*255/1080 = -63 in integer math, so alpha becomes 255 - 63 = 192.
            int alpha = targetView.getScrollX() * 255 / viewWidth;
            alpha = 255 - Math.abs(alpha);
            backPaint.setAlpha(alpha);
            canvas.drawRect(
                    targetView.getScrollX(),
                    targetView.getScrollY(),
                    targetView.getTop(),
                    targetView.getBottom(), backPaint);

            // A new shader each frame, from edgeStartColor at x -edgeWidth to edgeEndColor at x 0,
            // clamped outside that span.
            LinearGradient linearGradient = new LinearGradient
                    (-edgeWidth, 0, 0, 0,
                            new int[]{edgeStartColor, edgeEndColor}, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(linearGradient);
            canvas.drawRect(
                    -edgeWidth,
                    0,
                    0,
                    targetView.getHeight(),
                    gradientPaint);
        }
    }

    /**
     * Gives dispatchTouchCallback the first chance at each event until this layout handles a move
     * itself. An event the callback takes returns true without reaching children or onTouchEvent;
     * a down it declines clears consumedByCallback.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchMoving = false;
        }
        if (isTouchMoving) {
            return super.dispatchTouchEvent(event);
        }
        if (dispatchTouchCallback!= null && dispatchTouchCallback.dispatchTouchEvent(event)) {
            consumedByCallback = true;
            return true;
        } else if (consumedByCallback) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                consumedByCallback = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shrinks contentView into the desImgInfo rectangle while fading it, and at the same time
     * shrinks animImageView from the content's on-screen size to its natural size there. With
     * reportClose true, the end reports comments and a pull close event; with false, the host is
     * resumed first and the fragment finished at the end.
     */
    public final void scaleOut(final boolean reportClose) {
        // For reportClose false this does what the first drag move does in onTouchEvent: marks
        // scaling in progress and resumes a PlayerLifecycle host.
        if (!reportClose && scaleListener != null) {
            ((TikTokFragment) scaleListener).scaleInProgress = true;
            if (((TikTokFragment)scaleListener).detailHost instanceof PlayerLifecycle) {
                ((PlayerLifecycle)((TikTokFragment)scaleListener).detailHost).onResumeHost();
            }
        }

        if (scaleListener != null) {
            isImageShowing = false;
            ((TikTokFragment) scaleListener).hideNavBarColor();
            PlayStatistics.onStopPlay(1, ((TikTokFragment) scaleListener).durationTracker,
                    ((TikTokFragment) scaleListener).detailHost == null ? null : ((TikTokFragment) scaleListener).detailHost.getMedia());
            ((TikTokFragment) scaleListener).onNeedLocation(((TikTokFragment) scaleListener).detailParams.getMediaId());

            // For plog pages with the exit-bitmap option, the current texture-view frame goes to
            // the fling layout of detailHolder, which must be a FlingLayoutController or the cast
            // throws.
            IVideoToSmallVideoDepend dependService = ServiceManager.getService(IVideoToSmallVideoDepend.class);
            if (((TikTokFragment) scaleListener).isPlogDetailType() && dependService != null && dependService.getParams().enableExitBitmap && ((TikTokFragment) scaleListener).detailHolder != null) {
                TikTokDetailViewHolder currentHolder = ((TikTokFragment) scaleListener).getCurrentDetailViewHolder();
                if (currentHolder != null) {
                    Bitmap bitmap = currentHolder.textureView == null ? null : currentHolder.textureView.getBitmap();
                    SwipeFlingScaleLayout flingLayout = ((FlingLayoutController) ((TikTokFragment) scaleListener).detailHolder).flingLayout;
                    if (flingLayout != null) {
                        flingLayout.setBitmapForOtherVideo(bitmap);
                    }
                }
            }
        }


        // The node has not been showed.
        if (!isImageShowing) {
            // showAnimImage(null, null) makes a 1 by 1 target at screen centre the new desImgInfo
            // and overlay size.
            showAnimImage(null, null);
        }

        ViewGroup.LayoutParams layoutParams = animImageView.getLayoutParams();
        // Scale that makes the overlay match the content's displayed size: 1080 px content at
        // scaleX 0.8 shows 864 px, which over a 216 px overlay is 4.0. A zero layout size divides
        // to infinity, mapped to 0 by clampScale.
        float targetScaleX = (contentView.getWidth() * contentView.getScaleX() * 1F) / layoutParams.width;
        float targetScaleY = (contentView.getHeight() * contentView.getScaleY() * 1F) / layoutParams.height;
        animImageView.setScaleX(clampScale(targetScaleX));
        animImageView.setScaleY(clampScale(targetScaleY));
        int[] coords = new int[2];
        contentView.getLocationInWindow(coords);
        // Views scale about their centre by default, so a scaled overlay's left edge sits
        // width*(scale-1)/2 left of its unscaled one; adding that offset puts it at the content's
        // window x. For width 216 and scale 4 the offset is 324.
        int offsetX = (int)(coords[0] + (layoutParams.width * (animImageView.getScaleX() - 1)) / 2);
        int offsetY = (int)(coords[1] + (layoutParams.height * (animImageView.getScaleY() - 1)) / 2);
        animImageView.setTranslationX(offsetX);
        animImageView.setTranslationY(offsetY);


        float currentX = contentView.getTranslationX();
        float currentY = contentView.getTranslationY();
        float currentScaleX = contentView.getScaleX();
        float currentScaleY = contentView.getScaleY();

        updateScaleRatios();
        // These offsets reduce to shiftX = width*(startScaleX - 1)/2: width 1080 and startScaleX
        // 0.2 give -432, and translation locationX - 432 puts the left edge of the 216 px scaled
        // content at locationX, since it stays centred at 540 + translation.
        float scaleToEndX = currentScaleX - startScaleX;
        float startLeftOffset = contentView.getWidth() * scaleToEndX / 2.0f;
        float scaleToEndY = currentScaleY - startScaleY;
        float startTopOffset = contentView.getHeight() * scaleToEndY / 2.0f;

        float endLeftOffset = contentView.getWidth() * (currentScaleX - 1) / 2.0f;
        float endTopOffset = contentView.getHeight() * (currentScaleY - 1) / 2.0f;

        float shiftX = endLeftOffset - startLeftOffset;
        float shiftY = endTopOffset - startTopOffset;

        if (desImgInfo != null) {
            animImageView.setVisibility(View.VISIBLE);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(contentView, "scaleX", currentScaleX, startScaleX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentView, "scaleY", currentScaleY, startScaleY);
            ObjectAnimator transAnimatorX = ObjectAnimator.ofFloat(contentView, "translationX", currentX, shiftX + desImgInfo.getLocationX());
            ObjectAnimator transAnimatorY = ObjectAnimator.ofFloat(contentView, "translationY", currentY, shiftY + desImgInfo.getLocationY());
            // The fade and an integer animator from DownloadUtils, running from 0 to the cover
            // radius converted from dp, play with the move over 260 ms on the same curve as the
            // overlay set below.
            ObjectAnimator alphaAnimY = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
            AnimatorSet set = new AnimatorSet();

            int image_radius = (int)UIUtils.dip2Px(contentView.getContext(), desImgInfo.getCoverRadius());
            Animator animator = DownloadUtils.createIntAnimator(contentView, 0, image_radius, 260);
            set.playTogether(animatorX, animatorY, transAnimatorX, transAnimatorY, alphaAnimY, animator);
            set.setInterpolator(PathInterpolatorCompat.create(0.32f,0.94f,0.6f,1.0f));
            set.setDuration(260);
            set.addListener(new AnimatorListenerAdapter() {
                // At the end, a pull close reports comments and a close event while any other
                // close finishes the fragment; then the content is hidden and either activity
                // finishes with its exit transition or a RemoveViewRunnable for this layout is
                // posted and the fragment finishes.
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (scaleListener != null) {
                        if (reportClose) {
                            TikTokFragment smallVideoFragment = (TikTokFragment)scaleListener;
                            smallVideoFragment.reportCommentCount();
                            VideoPlayController.beforeActivityFinish(smallVideoFragment.detailParams, smallVideoFragment.stateChangeListener);
                            DetailEventUtil.mocActivityCloseEvent(smallVideoFragment.detailParams.getMedia(),
                                    smallVideoFragment.detailParams, "pull");
                        } else {
                            ((TikTokFragment)scaleListener).finish();
                        }
                        ((TikTokFragment)scaleListener).notifyScaleState(false);
                    }
                    if (contentView != null) {
                        contentView.setVisibility(View.INVISIBLE);
                    }
                    if (targetIsPager) {
                        if (activity != null) {
                            activity.finish();
                            ActivityTransUtils.finishActivityAnim(activity, 1);
                        }
                    } else {
                        post(new RemoveViewRunnable(SwipeFlingScaleLayout.this));
                        if (scaleListener != null) {
                            ((TikTokFragment)scaleListener).finish();
                        }
                    }
                }

                // Only for a PlayerLifecycle host: marks the fragment animating out, flags exit
                // animation on plog pages, destroys the host and pauses the player when the shrink
                // starts.
                @Override
                public void onAnimationStart(Animator animation) {
                    if (scaleListener != null && ((TikTokFragment)scaleListener).detailHost instanceof PlayerLifecycle) {
                        TikTokFragment tikTokFragment = (TikTokFragment)scaleListener;
                        tikTokFragment.isAnimatingOut = true;

                        if (tikTokFragment.isPlogDetailType()) {
                            IVideoToSmallVideoDepend dependService = ServiceManager.getService(IVideoToSmallVideoDepend.class);
                            if (dependService != null) {
                                dependService.getParams().isExitAnimating = true;
                            }
                        }

                        ((PlayerLifecycle)tikTokFragment.detailHost).onDestroyHost();
                        PlayerManager.inst().pause();
                    }
                }
            });
            // Set before starting, so computeScroll and dispatchDraw treat the layout as closing
            // for the whole animation.
            isClosing = true;
            set.start();

            // Starts from the scale and translation set above and ends at natural size at the
            // target location, with the content set's duration and curve so both move in step.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(
                    animImageView,
                    "scaleX",
                    animImageView.getScaleX(),
                    1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(
                    animImageView,
                    "scaleY",
                    animImageView.getScaleY(),
                    1f);
            ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(
                    animImageView,
                    "translationX",
                    animImageView.getTranslationX(),
                    desImgInfo.getLocationX());
            ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(
                    animImageView,
                    "translationY",
                    animImageView.getTranslationY(),
                    desImgInfo.getLocationY());
            AnimatorSet animatorSet = new AnimatorSet();
            Animator radiusAnim = DownloadUtils.createIntAnimator(animImageView, 0, (int)UIUtils.dip2Px(animImageView.getContext(), desImgInfo.getCoverRadius()), 260);
            animatorSet.playTogether(translateXAnim, translateYAnim, scaleXAnim, scaleYAnim, radiusAnim);
            animatorSet.setInterpolator(PathInterpolatorCompat.create(0.32f,0.94f,0.6f,1.0f));
            animatorSet.setDuration(260);
            animatorSet.start();
        } else if (scaleListener != null) {
            ((TikTokFragment)scaleListener).finish();
        } else {
            // Without a target rectangle or a listener there is nothing to animate or finish, so
            // only an error is logged.
            ServiceManager.getService(ITLogService.class).e(TAG,
                    "func: scaleOut, msg: mDesImgeInfo == null && mActivity == null");
        }
    }

    /**
     * Stops the spring-back: with animate it stays where it is, otherwise it jumps to its end, so
     * the content is back at full size at once.
     */
    public final void reset(boolean animate) {
        // The field is cleared before stopping, so a later call finds nothing to stop.
        AnimatorSet animator = scaleAnimator;
        scaleAnimator = null;
        if (animator != null) {
            if (animate) animator.cancel(); else animator.end();
        }
    }

    /**
     * isClosing is set here, so computeScroll finishes the fragment when this scroll ends.
     */
    public final void flingOut() {
        isClosing = true;
        final View targetView = getTargetView();
        final int startX = targetView.getScrollX();
        // With viewWidth 1080 and startX -300, endX is -780 and the delta endX + 1 = -779 ends at
        // scrollX -1079, one pixel short of a full width.
        final int endX = -(startX + viewWidth);


        final int flingTime = 260;
        // Time scales with remaining distance: 260 * (1080 - 300) / 1080 = 187 ms in integer math
        // for that example, and 260 ms from scrollX 0.
        final int duration = flingTime * (viewWidth + startX) / viewWidth;
        scroller.startScroll(startX, 0, endX + 1, 0, duration);
        if (scaleListener != null) {
            ((TikTokFragment)scaleListener).hideNavBarColor();
        }
        postInvalidate();
    }

    /**
     * Stores info as desImgInfo even before the overlay is found, then binds the image at urlStr
     * and sizes the hidden overlay to the info. Off the main thread it reposts itself to the
     * overlay's thread with the stored info.
     */
    public synchronized void showAnimImage(DesImgInfo info , final String urlStr) {
        if (info == null) {
            // A 1 by 1 target at screen centre, so a close without a known source shrinks toward
            // the middle of the screen.
            info = new DesImgInfo();
            info.setHeight(1);
            info.setWidth(1);
            info.setLocationX((int)UIUtils.getScreenWidth(getContext()) / 2);
            info.setLocationY((int)UIUtils.getScreenHeight(getContext()) / 2);
        }
        this.desImgInfo = info;

        if (animImageView == null) {
            animImageView = (TTSimpleDraweeView)findViewById(R.id.anim_view);
        }

        if (animImageView == null) {
            return;
        }

        // The posted run reads desImgInfo when it runs, so a call made in between replaces the
        // info it uses.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            animImageView.post(new Runnable() {
                @Override
                public void run() {
                    showAnimImage(desImgInfo, urlStr);
                }
            });
            return;
        }
        isImageShowing = true;

        // Stays invisible until scaleOut shows it with a target rectangle.
        animImageView.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = animImageView.getLayoutParams();


        if (TextUtils.isEmpty(urlStr)) {
            animImageView.setImageDrawable(null);
            imageUrl = null;
        } else {
            Uri uri = null;
            try {
                uri = Uri.parse(urlStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (uri != null) {
                // Rebinds only for a new URL, asking for an image at the target's width and
                // height.
                if (!TextUtils.equals(imageUrl, urlStr)) {
                    TikTokFrescoUtils.bindImage(getContext(),
                            animImageView, uri.toString(),
                            desImgInfo.getWidth(), desImgInfo.getHeight(),
                            2);
                    imageUrl = urlStr;
                }
            } else {
                animImageView.setImageDrawable(null);
                imageUrl = null;
            }
        }

        // The overlay's layout size becomes the target size, so scale 1 later means exactly the
        // target rectangle.
        if (desImgInfo != null) {
            layoutParams.width = desImgInfo.getWidth();
            layoutParams.height = desImgInfo.getHeight();
            animImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Takes over a rightward swipe over a pager on its first page (or any VerticalViewPager), or a
     * quick downward swipe that starts below the status bar. Before that it only records the down
     * point and feeds the velocity tracker.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!verticalEnabled && !horizontalEnabled) {
            return false;
        }


        if (scaleListener != null && ((TikTokFragment)scaleListener).interactionBlocked) {
            return false;
        }

        TikTokDetailBaseViewPager childPager = null;
        // The first collected pager whose hit rectangle contains the touch point, in this layout's
        // coordinates, decides whether a horizontal swipe may start.
        if (viewPagers != null && viewPagers.size() != 0) {
            Rect r = new Rect();
            for (ScrollLockViewPager viewPager : viewPagers) {
                viewPager.getHitRect(r);
                if (r.contains((int) event.getX(), (int) event.getY())) {
                    childPager = viewPager;
                    break;
                }
            }
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        verticalSwipeStarted = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = (int)event.getRawX();
                downRawY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentRawX = (int)event.getRawX();
                int currentRawY = (int)event.getRawY();
                // Rightward only, past the slop, and more than twice as horizontal as vertical:
                // from a down at (100, 500), a move to (140, 510) passes with slop 16, since 40 >
                // 16 and 40 > 20.
                boolean larger = (currentRawX - downRawX) > touchSlop &&
                        Math.abs(currentRawX - downRawX) > 2 * Math.abs(currentRawY - downRawY);
                boolean bFirstPageStandMove = childPager != null &&
                        childPager.getCurrentItem() == 0;
                // A VerticalViewPager never blocks a horizontal swipe; other pagers allow it only
                // on item 0, and with no pager under the finger it is refused.
                bFirstPageStandMove =
                        childPager instanceof VerticalViewPager ? true : bFirstPageStandMove;
                boolean result = larger && bFirstPageStandMove;

                isHorizontalSwipe = result && horizontalEnabled;


                // Velocity in pixels per second; the vertical case needs motion mostly vertical
                // and downward faster than the minimum fling velocity.
                velocityTracker.computeCurrentVelocity(1000);
                boolean interceptSwipeVertical = false;
                if (!verticalSwipeStarted) {
                    float axisXVelocity = velocityTracker.getXVelocity();
                    float axisYVelocity = velocityTracker.getYVelocity();
                    float dx = Math.abs(axisXVelocity);
                    float dy = Math.abs(axisYVelocity);
                    if (dy > dx) {
                        if (axisYVelocity > minFlingVelocity) {
                            verticalSwipeStarted = true;
                            interceptSwipeVertical = true;
                        }
                    }
                }

                // Also needs a downward drag past the slop, no horizontal swipe and vertical
                // swiping enabled.
                interceptSwipeVertical = (currentRawY - downRawY > touchSlop && !isHorizontalSwipe && verticalEnabled
                        && interceptSwipeVertical);

                // Returning true sends this and later events to onTouchEvent; interceptedVertical,
                // set for either kind, makes the first scaling move notify the fragment.
                if (isHorizontalSwipe || (interceptSwipeVertical
                        && downRawY >= UIUtils.getStatusBarHeight(getContext()))) {
                    interceptedVertical = true;
                    return true;
                }
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            viewWidth = getWidth();
            viewPagers.clear();
            collectViewPagers(viewPagers, this);
            ServiceManager.getService(ITLogService.class).i(TAG, "ViewPager size = " + viewPagers.size());
        }
    }

    /**
     * Horizontal swipes scroll the target view step by step; vertical drags translate and shrink
     * contentView. Release chooses between fling-out, snap-back, spring-back and scale-out.
     * Returns true for each event once enabled and not blocked, so it keeps the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (consumedByCallback) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (!verticalEnabled && !horizontalEnabled) {
            return false;
        }

        if (scaleListener != null && ((TikTokFragment)scaleListener).interactionBlocked) {
            return false;
        }

        View targetView = getTargetView();
        int rawY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // 处理过move之后，dispatchTouchEvent在下一次down之前不再交给回调
                isTouchMoving = true;
                int currentRawX =  (int)event.getRawX();
                rawY = (int)event.getRawY();
                // dx is negative when the finger moves right, so scrollBy(dx) moves the target's
                // content right and uncovers the backdrop.
                int dx = lastRawX - currentRawX;
                lastRawX = currentRawX;
                velocityTracker.addMovement(event);
                // Only a move right or down beyond the slop counts; left or upward moves alone
                // never do.
                if (currentRawX - downRawX > touchSlop || rawY - downRawY > touchSlop) {
                    hasMoved = true;
                    if (isHorizontalSwipe && horizontalEnabled) {
                        // Left of the down point the scroll is frozen, so the target cannot move
                        // left of where it started.
                        if (currentRawX - downRawX < 0) {
                            return true;
                        }
                        targetView.scrollBy(dx, 0);
                    } else {
                        if (desImgInfo != null) {
                            // Above the down point the content keeps its last transform.
                            if (rawY - downRawY < 0) {
                                break;
                            }
                            updateScaleRatios();
                            // Translation follows the finger at 1/1.2 of its offset, so a 240 px
                            // drag moves the content 200 px; the scale comes from the vertical
                            // offset only.
                            contentView.setTranslationX((int) ((currentRawX - downRawX) / 1.2F));
                            contentView.setTranslationY((int) ((rawY - downRawY) / 1.2F));
                            contentView.setScaleX(clampScale(scaleForDrag(rawY - downRawY)));
                            contentView.setScaleY(clampScale(scaleForDrag(rawY - downRawY)));
                            postInvalidate();

                            // First scaling move after interception: marks scaling in progress,
                            // resumes a PlayerLifecycle host and notifies the fragment once, since
                            // the flag is then cleared.
                            if (scaleListener != null && interceptedVertical) {
                                ((TikTokFragment) scaleListener).scaleInProgress = true;
                                if (((TikTokFragment)scaleListener).detailHost instanceof PlayerLifecycle) {
                                    ((PlayerLifecycle)((TikTokFragment)scaleListener).detailHost).onResumeHost();
                                }
                                interceptedVertical = false;
                                ((TikTokFragment)scaleListener).notifyScaleState(true);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isHorizontalSwipe) {
                    // Velocity is capped at the maximum fling speed; a mostly horizontal rightward
                    // release above the minimum fling speed flings out.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int xVelocity = (int)velocityTracker.getXVelocity();
                    int yVelocity = (int)velocityTracker.getYVelocity();
                    if (xVelocity > Math.abs(yVelocity) && xVelocity > minFlingVelocity) {
                        flingOut();
                    } else if (targetView.getScrollX() <= -viewWidth / 4) {
                        flingOut();
                    } else {
                        targetView = getTargetView();
                        int scrollX = targetView.getScrollX();
                        int remin = Math.abs(scrollX);
                        int startX = targetView.getScrollX();
                        int endX = 0;
                        int duration = Math.abs(remin);
                        scroller.startScroll(startX, 0, endX - startX, 0, duration);
                        postInvalidate();
                        isClosing = false;
                    }
                } else {
                    if (desImgInfo != null) {
                        // Scale 0.9 or more means a drag of at most a tenth of the content height
                        // and springs back to full size; a longer drag closes through
                        // scaleOut(true).
                        if (contentView.getScaleY() >= 0.9F || desImgInfo == null) {
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", contentView.getScaleX(), 1.0f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", contentView.getScaleY(), 1.0f);
                            ObjectAnimator transAnimX = ObjectAnimator.ofFloat(contentView, "translationX", contentView.getTranslationX(), 0.0f);
                            ObjectAnimator transAnimY = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), 0.0f);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(scaleX, scaleY, transAnimX, transAnimY);
                            set.setDuration(260);
                            // At the end the fragment leaves the scaling state and a
                            // PlayerLifecycle host is paused again, undoing what the first drag
                            // move did.
                            set.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (scaleListener != null) {
                                        ((TikTokFragment)scaleListener).scaleInProgress = false;
                                        if (((TikTokFragment)scaleListener).detailHost instanceof PlayerLifecycle) {
                                            ((PlayerLifecycle)((TikTokFragment)scaleListener).detailHost).onPauseHost();
                                        }
                                        ((TikTokFragment)scaleListener).notifyScaleState(false);
                                    }
                                }
                            });

                            isClosing = false;
                            // Kept so reset can cancel or end it.
                            scaleAnimator = set;
                            set.start();
                        } else {
                            scaleOut(true);
                        }
                    }

                }

                // The tracker is recycled and dropped; the next gesture obtains a new one.
                hasMoved = false;
                velocityTracker.recycle();
                velocityTracker = null;
                verticalSwipeStarted = false;
                break;
        }
        return true;
    }


    /**
     * Shows bitmap on the overlay fitted centre-inside, both in the drawee hierarchy and on the
     * view; does nothing while the overlay has not been found, since null is not a DraweeView.
     */
    public void setBitmapForOtherVideo(Bitmap bitmap) {
        if (animImageView instanceof DraweeView) {
            TTGenericDraweeHierarchy hierarchy = (TTGenericDraweeHierarchy) ((DraweeView)animImageView).getHierarchy();
            if (hierarchy != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            }

            animImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            animImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Installs the hook dispatchTouchEvent consults first; null turns it off.
     */
    @Override
    public void setDispatchTouchCallback(TouchDispatchable.TouchCallback callback) {
        this.dispatchTouchCallback = callback;
    }

    /**
     * Declares no methods; see the scaleListener field for how it is used.
     */
    public interface ScaleListener {
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }
}
