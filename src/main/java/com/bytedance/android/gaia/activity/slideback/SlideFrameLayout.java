/*
 * A horizontal slide-back container. Measuring picks the child whose cumulative width overflows
 * the available width as the slideable view. Layout places it at mSlideOffset times mSlideRange
 * from its left bound. A ViewDragHelper drags that view along x only, and every position change is
 * turned back into mSlideOffset and sent to the registered SlidingListeners. While the view is off
 * its rest position, earlier siblings are clipped to its left edge and an edge shadow is drawn.
 * The SlideShadowView added at construction shows the previous page behind it, and
 * moveToRightAndSlideIn/smoothSlideInFromRight animate the view in from the right edge, optionally
 * with a temporary interpolated scroller.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ViewDragHelper;

import com.bytedance.android.gaia.slideback.R;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;

import app.community.util.FeedUtilsKt;
import app.slide.view.SlideLayoutParams;
import app.slide.view.SlideShadowView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlideFrameLayout extends FloatViewGroup {
   private static final float ACTIVITY_SCALE_PROPORTION = 0.98F;
   private static final int DEFAULT_EDGE_SIZE = -1;
   public static final float PREVIEW_INIT_OFFSET = -0.33333334F;
   public static final float PREVIEW_INIT_OFFSET_TWO = -0.3F;
   private static final String TAG = "SlideFrameLayout";
   private static final int DEFAULT_WIDTH_SIZE = 300;
   private static final int DEFAULT_HEIGHT_SIZE = 300;
   private static final int MIN_FLING_VELOCITY = 400;
   private static final float SENSITIVITY = 0.5F;
   private static final float SLIDE_X_Y_PROPORTION = 0.5F;
   private static final float IS_SLIDE__BACK_VELOCITY = 500.0F;
   private static final long SLIDE_FINISH_DELAY = 500L;
   private static final int DEFAULT_SHADOW_RES;
   private static final ChildRegionUpdater IMPL;
   /**
    * Starts true and is ANDed with each measure pass's result, so once a measure finds nothing
    * overflowing it stays false until setSlideable(true) resets it.
    */
   public boolean mCanSlide = true;
   private List<SlidingListener> mSlidingListeners;
   /**
    * When true, the next onLayout rebuilds mSlideOffset from mCanSlide and mPreservedOpenState
    * instead of keeping the dragged position; set by reset, attach and width changes.
    */
   private boolean mFirstLayout = true;
   private final ViewDragHelper mDragHelper;
   /**
    * Rebuilt by every onMeasure: it is the last non-collapsible child whose running width total
    * went past the available width, or null if none did.
    */
   public View mSlideableView;
   /**
    * Whether the panel should come back open (offset 1) on the next first layout; updated when
    * dragging goes idle and on touch or focus while sliding is off.
    */
   private boolean mPreservedOpenState;
   /**
    * Fraction of mSlideRange the slideable view is moved right: 0 at its left bound, 1 fully slid
    * out.
    */
   public float mSlideOffset;
   private final Rect mTmpRect = new Rect();
   private Drawable mShadowDrawable;
   private boolean mDrawShadow = false;
   public final SlideShadowView mPreviousSnapshotView;
   public float mActivityScaleProportion = 0.98F;
   /**
    * A down event whose x is greater than this is not taken as a drag start; the constructor sets
    * it to the screen width.
    */
   private float mEdgeSize;
   private float mInitialMotionX;
   private float mInitialMotionY;
   private static final float DEFAULT_SLIDE_OFFSET = 0.5F;
   private static final float DEFAULT_SLIDE_OFFSET_TWO = 0.2F;
   private boolean mDetailPageTransOptimizeSettings = false;
   public boolean mHasExit = false;
   private boolean isSlideIn = false;
   private boolean mMoveToRightAndSlideIn = false;
   private SlideLayoutParams mParams;
   private SlideInParams mSlideInParams;
   private OverScroller mOldScroller;
   /**
    * Set for the rest of a gesture once it starts outside the edge or moves too far vertically;
    * tryCaptureView refuses capture while it is set, and the next down clears it.
    */
   private boolean mIsUnableToDrag;
   private boolean mNeedClipRect = true;
   /**
    * Pixel distance from the slideable view's left bound to its fully slid position, computed in
    * onLayout.
    */
   private int mSlideRange;
   public boolean mForceDrawPreview = false;
   /**
    * Highest preview offset accepted by forceDrawPreviewView while changes are reported, clamped
    * to at most 1.
    */
   public float mVerticalDragOffset = 0.0F;
   public Drawable mCustomDrawable;
   private Context mContext;

   public SlideFrameLayout(Context context) {
      this(context, false);
   }

   public SlideFrameLayout(Context context, boolean optimizeSettings) {
      this(context, (AttributeSet)null, optimizeSettings);
   }

   public SlideFrameLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0, false);
   }

   public SlideFrameLayout(Context context, AttributeSet attrs, boolean optimizeSettings) {
      this(context, attrs, 0, optimizeSettings);
   }

   public SlideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, false);
   }

   /**
    * Every other constructor ends here. The drag helper gets sensitivity 0.5 and a minimum fling
    * velocity of 400dp in pixels. The snapshot view is added last as a match_parent child at index
    * 0, so page content added later sits above it at index 1 and up.
    */
   public SlideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, boolean optimizeSettings) {
      super(context, attrs, defStyleAttr);
      this.mDetailPageTransOptimizeSettings = optimizeSettings;
      this.mContext = context;
      // ViewGroups skip draw() by default; the shadow is painted from draw(), so drawing must stay
      // enabled.
      this.setWillNotDraw(false);
      ViewCompat.setAccessibilityDelegate(this, new SlideAccessibilityDelegate(this));
      ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
      this.mDragHelper = ViewDragHelper.create(this, 0.5F, new DragCallback(this));
      this.mDragHelper.setMinVelocity((float)this.dip2px(400.0F));
      int w = this.getResources().getDisplayMetrics().widthPixels;
      // Using the full screen width as the edge lets a down anywhere across a phone-width layout
      // pass the edge test in the touch handlers.
      this.setEdgeSize(w);
      this.setShadowResource(DEFAULT_SHADOW_RES);
      this.mPreviousSnapshotView = new SlideShadowView(context, this, optimizeSettings);
      this.addView(this.mPreviousSnapshotView, new SlideLayoutParams(-1, -1));
   }

   private int dip2px(float dipValue) {
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this scales dp by the display density and
      // truncates; 400dp at density 2.75 gives 1100.
      return (int)TypedValue.applyDimension(1, dipValue, this.getResources().getDisplayMetrics());
   }

   /**
    * Converts the dragged view's left to an offset. With no padding or margin, a range of 1080 and
    * newLeft 540, the offset is 0.5; listeners then get the new value and the shadow flag is
    * refreshed.
    */
   private void onPanelDragged(int newLeft) {
      if (this.mSlideableView == null) {
         this.mSlideOffset = 0.0F;
      } else {
         SlideLayoutParams lp = (SlideLayoutParams)this.mSlideableView.getLayoutParams();
         this.mSlideOffset = (float)(newLeft - (this.getPaddingLeft() + lp.leftMargin)) / (float)this.mSlideRange;
         this.dispatchOnPanelSlide(this.mSlideableView);
      }

   }

   /**
    * Both the idle-state listener and the delayed runnable call this; the contains check lets only
    * the first call unregister the listener, turn the snapshot shadow back on and run the
    * callback.
    */
   private void onSlideInFinish(SlidingListener listener, SlideInCallback callback) {
      if (this.mSlidingListeners != null && this.mSlidingListeners.contains(listener)) {
         this.removeSlidingListener(listener);
         this.mPreviousSnapshotView.shadowEnabled = true;
         this.isSlideIn = false;
         if (callback != null) {
            callback.onSlideInDone();
         }
      }

   }

   /**
    * Returns to the closed state: the offset goes to 0 and any drag is stopped. mFirstLayout makes
    * the requested layout recompute positions, and listeners are told about offset 0 right away.
    */
   public void reset() {
      this.mPreservedOpenState = false;
      this.mFirstLayout = true;
      this.mSlideOffset = 0.0F;
      this.safeAbortDrag();
      this.requestLayout();
      this.dispatchOnPanelSlide(this.mSlideableView);
   }

   public void setEdgeSize(int size) {
      this.mEdgeSize = (float)size;
   }

   public void setShadowResource(int resId) {
      // Uses the single-argument Resources.getDrawable, which resolves against no theme.
      this.mShadowDrawable = this.getResources().getDrawable(resId);
   }

   @Override
   public View getSlideableView() {
      return this.mSlideableView;
   }

   @Override
   public View getPreviousSnapshotView() {
      return this.mPreviousSnapshotView;
   }

   public int getSlideRange() {
      return this.mSlideRange;
   }

   @Override
   public void dispatchOnPanelSlide(View panel) {
      if (this.mSlidingListeners != null) {
         Iterator<SlidingListener> iterator = this.mSlidingListeners.iterator();

         while(iterator.hasNext()) {
            SlidingListener l = iterator.next();
            l.onPanelSlide(panel, this.mSlideOffset);
         }
      }

      if (this.mSlideOffset > 0.0F && this.mSlideOffset < 1.0F) {
         this.mDrawShadow = true;
      } else {
         this.mDrawShadow = false;
      }

   }

   /**
    * Walks the children that come before skippedChild, in order, and stops on reaching it. Each
    * child's bounds are clamped to the padded area, and the child is made INVISIBLE (4) if that
    * rect lies inside skippedChild's bounds, otherwise VISIBLE (0). When skippedChild is null or
    * not opaque the comparison rect stays all zero, so a child is hidden only if its clamped right
    * and bottom are both at or before 0.
    */
   private void updateObscuredViewsVisibility(View skippedChild) {
      int paddingLeft = this.getPaddingLeft();
      int paddingRight = this.getPaddingRight();
      int paddingTop = this.getPaddingTop();
      int paddingBottom = this.getPaddingBottom();
      int width = this.getWidth();
      int height = this.getHeight();
      int vis = 0;
      int left = 0;
      int right = 0;
      int top = 0;
      int bottom = 0;
      if (skippedChild != null && skippedChild.isOpaque()) {
         left = skippedChild.getLeft();
         right = skippedChild.getRight();
         top = skippedChild.getTop();
         bottom = skippedChild.getBottom();
      }

      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if (child == skippedChild) {
            break;
         }

         int clampedChildLeft = Math.max(paddingLeft, child.getLeft());
         int clampedChildTop = Math.max(paddingTop, child.getTop());
         int clampedChildRight = Math.min(width - paddingRight, child.getRight());
         int clampedChildBottom = Math.min(height - paddingBottom, child.getBottom());
         if (clampedChildLeft >= left && clampedChildTop >= top && clampedChildRight <= right && clampedChildBottom <= bottom) {
            vis = 4;
         } else {
            vis = 0;
         }

         child.setVisibility(vis);
      }

   }

   /**
    * Logs each ancestor of this view, joined by arrows, to the error log with the given prefix.
    */
   private void printParentViewTree(String fmt) {
      StringBuilder sb = new StringBuilder().append(fmt).append("parent=");

      for(ViewParent p = this.getParent(); p != null; p = p.getParent()) {
         sb.append(p).append("->");
      }

      Logger.e("SlideFrameLayout", sb.toString());
   }

   /**
    * Second measuring pass, run when a child overflows or weights exist. 8 is GONE and 1073741824
    * is MeasureSpec.EXACTLY. When sliding, overflowing or weighted non-slideable children with
    * match or wrap width are remeasured to exactly widthSize, and weighted children get widthSize
    * minus their margins. Without sliding, the leftover width is shared by weight: weight 1 out of
    * a sum of 2 with 400px left adds 200px to the measured width.
    */
   private void resolveWeight(boolean canSlide, int widthSize, int widthRemaining, int heightSize, float weightSum) {
      boolean widthMode = false;

      for(int i = 0; i < this.getChildCount(); ++i) {
         View view = this.getChildAt(i);
         if (view.getVisibility() != 8) {
            SlideLayoutParams lp = (SlideLayoutParams)view.getLayoutParams();
            if (view.getVisibility() != 8) {
               widthMode = lp.width == 0 && lp.weight > 0.0F;
               int measuredWidth = widthMode ? 0 : view.getMeasuredWidth();
               if (canSlide && view != this.mSlideableView) {
                  // Only children that asked for match_parent or wrap_content (negative width) are
                  // stretched here; a fixed width is kept.
                  if (lp.width < 0 && (measuredWidth > widthSize || lp.weight > 0.0F)) {
                     int childHeightSpec;
                     if (widthMode) {
                        if (lp.height == -2) {
                           childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, Integer.MIN_VALUE);
                        } else if (lp.height == -1) {
                           childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, 1073741824);
                        } else {
                           childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, 1073741824);
                        }
                     } else {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), 1073741824);
                     }

                     view.measure(MeasureSpec.makeMeasureSpec(widthSize, 1073741824), childHeightSpec);
                  }
               } else if (lp.weight > 0.0F) {
                  int childHeightSpec;
                  if (lp.width == 0) {
                     if (lp.height == -2) {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, Integer.MIN_VALUE);
                     } else if (lp.height == -1) {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, 1073741824);
                     } else {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, 1073741824);
                     }
                  } else {
                     childHeightSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), 1073741824);
                  }

                  if (canSlide) {
                     int horizontalMargin = lp.leftMargin + lp.rightMargin;
                     int newWidth = widthSize - horizontalMargin;
                     int childWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, 1073741824);
                     if (measuredWidth != newWidth) {
                        view.measure(childWidthSpec, childHeightSpec);
                     }
                  } else {
                     int widthToDistribute = Math.max(0, widthRemaining);
                     int addedWidth = (int)(lp.weight * (float)widthToDistribute / weightSum);
                     view.measure(MeasureSpec.makeMeasureSpec(measuredWidth + addedWidth, 1073741824), childHeightSpec);
                  }
               }
            }
         }
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Integer.MIN_VALUE is MeasureSpec.AT_MOST, 1073741824 is EXACTLY and 0 is UNSPECIFIED.
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // A width spec that is not exact is only reported here: in the layout editor an UNSPECIFIED
      // width becomes 300, otherwise the ancestor chain is logged. The height check runs only when
      // the width is exact.
      if (widthMode != 1073741824) {
         if (this.isInEditMode()) {
            if (widthMode == 0) {
               widthSize = 300;
            }
         } else {
            this.printParentViewTree("widthMode=" + widthMode + ", ");
         }
      } else if (heightMode == 0) {
         if (this.isInEditMode()) {
            heightMode = Integer.MIN_VALUE;
            heightSize = 300;
         } else {
            this.printParentViewTree("heightMode=" + heightMode + ", ");
         }
      }

      int layoutHeight;
      int maxLayoutHeight;
      // AT_MOST grows layoutHeight up to maxLayoutHeight from the tallest child. EXACTLY fixes
      // both values. UNSPECIFIED leaves layoutHeight at 0 and maxLayoutHeight at -1.
      switch(heightMode) {
      case Integer.MIN_VALUE:
         maxLayoutHeight = heightSize - this.getPaddingTop() - this.getPaddingBottom();
         layoutHeight = 0;
         break;
      case 1073741824:
         layoutHeight = heightSize - this.getPaddingTop() - this.getPaddingBottom();
         maxLayoutHeight = layoutHeight;
         break;
      default:
         layoutHeight = 0;
         maxLayoutHeight = -1;
      }

      int widthAvailable = widthSize - this.getPaddingLeft() - this.getPaddingRight();
      int childCount = this.getChildCount();
      boolean canSlide = false;
      int widthRemaining = widthAvailable;
      float weightSum = 0.0F;
      // Cleared so that only a child that overflows in this pass can become the slideable view.
      this.mSlideableView = null;

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         SlideLayoutParams lp = (SlideLayoutParams)child.getLayoutParams();
         if (child.getVisibility() != 8) {
            // Weighted children with zero width add to the sum but are measured only in
            // resolveWeight.
            if (lp.weight > 0.0F) {
               weightSum += lp.weight;
               if (lp.width == 0) {
                  continue;
               }
            }

            int horizontalMargin = lp.leftMargin + lp.rightMargin;
            int childWidthSpec;
            if (lp.width == -2) {
               childWidthSpec = MeasureSpec.makeMeasureSpec(widthAvailable - horizontalMargin, Integer.MIN_VALUE);
            } else if (lp.width == -1) {
               childWidthSpec = MeasureSpec.makeMeasureSpec(widthAvailable - horizontalMargin, 1073741824);
            } else {
               childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, 1073741824);
            }

            int childHeightSpec;
            if (lp.height == -2) {
               childHeightSpec = MeasureSpec.makeMeasureSpec(maxLayoutHeight, Integer.MIN_VALUE);
            } else if (lp.height == -1) {
               childHeightSpec = MeasureSpec.makeMeasureSpec(maxLayoutHeight, 1073741824);
            } else {
               childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, 1073741824);
            }

            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (heightMode == Integer.MIN_VALUE && childHeight > layoutHeight) {
               layoutHeight = Math.min(childHeight, maxLayoutHeight);
            }

            // Collapsible children are not counted. Each other child uses up width; the first to
            // push the total below zero, and every one after it, is marked expandable, and the
            // last of these becomes mSlideableView. With 1080 available, children of 1080 and 1080
            // leave 0 and then -1080, so the second slides.
            if (!lp.collapsible) {
               widthRemaining -= childWidth;
               boolean slideable = widthRemaining < 0;
               lp.expandable = slideable;
               canSlide |= slideable;
               if (slideable) {
                  this.mSlideableView = child;
               }
            }
         }
      }

      if (canSlide || weightSum > 0.0F) {
         this.resolveWeight(canSlide, widthAvailable, widthRemaining, maxLayoutHeight, weightSum);
      }

      int measuredHeight = layoutHeight + this.getPaddingTop() + this.getPaddingBottom();
      this.setMeasuredDimension(widthSize, measuredHeight);
      // Any drag in progress is aborted if this pass turned sliding off, so the helper does not
      // keep moving a view that can no longer slide.
      this.mCanSlide &= canSlide;
      if (this.mDragHelper.getViewDragState() != 0 && !this.mCanSlide) {
         this.safeAbortDrag();
      }

   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // A new width changes mSlideRange, so the next layout re-derives the offset from the saved
      // open state.
      if (w != oldw) {
         this.mFirstLayout = true;
      }

   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      // Flag 1 is ViewDragHelper.EDGE_LEFT, which enables onEdgeDragStarted for drags from the
      // left edge.
      this.mDragHelper.setEdgeTrackingEnabled(1);
      int width = r - l;
      int paddingLeft = this.getPaddingLeft();
      int paddingRight = this.getPaddingRight();
      int paddingTop = this.getPaddingTop();
      int childCount = this.getChildCount();
      int nextXStart = paddingLeft;
      if (this.mFirstLayout) {
         this.mSlideOffset = this.mCanSlide && this.mPreservedOpenState ? 1.0F : 0.0F;
      }

      // paddingLeft is advanced by each laid-out child's width. So for an expandable child after a
      // full-width sibling, the min picks the inner right edge. With zero padding and margins and
      // a 1080px first child, the range is 1080 - 0 = 1080, and an offset of 0.5 puts the view at
      // x 540.
      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if (child.getVisibility() != 8) {
            SlideLayoutParams lp = (SlideLayoutParams)child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            if (lp.expandable) {
               int margin = lp.leftMargin + lp.rightMargin;
               int distanceToSlide = Math.min(paddingLeft, width - paddingRight);
               int range = distanceToSlide - nextXStart - margin;
               this.mSlideRange = range;
               int position = (int)((float)range * this.mSlideOffset);
               nextXStart += lp.leftMargin + position;
               // Recomputes the offset from the whole-pixel position, so listeners and later drags
               // start from where the view really is.
               this.mSlideOffset = (float)position / (float)range;
            } else {
               // A non-expandable child starts at the running paddingLeft, which already includes
               // the widths of the children laid out before it.
               nextXStart = paddingLeft;
            }

            int childLeft = nextXStart;
            int childTop;
            if (lp.collapsible) {
               childLeft = 0;
               childTop = paddingTop;
            } else if (lp.locked) {
               childLeft = lp.minWidth;
               childTop = lp.maxWidth;
            } else {
               childTop = paddingTop;
            }

            // The top edge is always paddingTop; the per-case childTop only changes the bottom
            // edge.
            child.layout(childLeft, paddingTop, childLeft + childWidth, childTop + child.getMeasuredHeight());
            paddingLeft += child.getWidth();
         }
      }

      if (this.mFirstLayout) {
         this.updateObscuredViewsVisibility(this.mSlideableView);
      }

      this.mFirstLayout = false;
      // Runs after every layout so a slide-in requested before the range was known can start once
      // it is.
      this.tryMoveToRightAndSlideIn();
   }

   @Override
   public LayoutParams generateDefaultLayoutParams() {
      return new SlideLayoutParams();
   }

   @Override
   public LayoutParams generateLayoutParams(LayoutParams p) {
      // Keeps margins when the given params already have them; other params are wrapped without
      // margins.
      return (LayoutParams)(p instanceof MarginLayoutParams ? new SlideLayoutParams((MarginLayoutParams)p) : new SlideLayoutParams(p));
   }

   @Override
   public boolean checkLayoutParams(LayoutParams p) {
      return p instanceof SlideLayoutParams && super.checkLayoutParams(p);
   }

   @Override
   public LayoutParams generateLayoutParams(AttributeSet attrs) {
      return new SlideLayoutParams(this.getContext(), attrs);
   }

   /**
    * Throwables from the drag helper are dropped, so a failed abort or cancel never escapes a
    * layout or touch callback.
    */
   private void safeAbortDrag() {
      try {
         this.mDragHelper.abort();
      } catch (Throwable ignored) {
      }

   }

   private void safeCancelDrag() {
      try {
         this.mDragHelper.cancel();
      } catch (Throwable ignored) {
      }

   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // After setExitFlag every event is intercepted, so children get no input while the page
      // exits.
      if (this.mHasExit) {
         return true;
      } else if (this.mEdgeSize > 0.0F && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > this.mEdgeSize) {
         int dragState = this.mDragHelper.getViewDragState();
         // States 1 and 2 are DRAGGING and SETTLING; in those, a new down past the edge is still
         // taken so the running drag or settle is not handed to a child.
         if (dragState != 1 && dragState != 2) {
            this.safeAbortDrag();
            this.mIsUnableToDrag = true;
            return false;
         } else {
            return true;
         }
      } else {
         int action = MotionEventCompat.getActionMasked(ev);
         // Action 0 is ACTION_DOWN. With sliding off, the open state is kept only when the down
         // lands outside the second child.
         if (!this.mCanSlide && action == 0 && this.getChildCount() > 1) {
            View secondChild = this.getChildAt(1);
            if (secondChild != null) {
               this.mPreservedOpenState = !this.mDragHelper.isViewUnder(secondChild, (int)ev.getX(), (int)ev.getY());
            }
         }

         if (!this.mCanSlide || this.mIsUnableToDrag && action != 0) {
            this.safeCancelDrag();
            return super.onInterceptTouchEvent(ev);
         } else if (action == 1 || action == 3) {
            this.safeCancelDrag();
            return false;
         } else {
            if (this.mFloatViewHelper != null) {
               this.mFloatViewHelper.resetMotionEvent(ev);
            }

            boolean touchedSlidable = false;
            switch(action) {
            case 0: {
               // A new gesture clears the vertical-lock flag and records the start point used by
               // the move check below.
               this.mIsUnableToDrag = false;
               float x = ev.getX();
               float y = ev.getY();
               this.mInitialMotionX = x;
               this.mInitialMotionY = y;
               if (this.mDragHelper.isViewUnder(this.mSlideableView, (int)x, (int)y) && this.isDimmed(this.mSlideableView)) {
                  touchedSlidable = true;
               }
               break;
            }
            case 2: {
               float x = ev.getX();
               float y = ev.getY();
               float adx = Math.abs(x - this.mInitialMotionX);
               float ady = Math.abs(y - this.mInitialMotionY);
               float slop = (float)this.mDragHelper.getTouchSlop();
               // Only a mostly horizontal move past the touch slop may start a drag.
               if (!(adx > slop && adx * 0.5F > ady)) {
                  // A mainly vertical move longer than the slop blocks dragging for the rest of
                  // the gesture. With slop 16, a move of 40 across and 15 down passes (20 > 15),
                  // while 40 across and 25 down blocks it.
                  if (ady > slop) {
                     this.mIsUnableToDrag = true;
                  }

                  return false;
               }
               break;
            }
            default:
               break;
            }

            boolean helperIntercepted = false;

            try {
               helperIntercepted = this.mDragHelper.shouldInterceptTouchEvent(ev);
            } catch (Throwable ignored) {
            }

            // Intercepts when the helper has caught a drag, or when the down landed on a slideable
            // view that isDimmed reports as dimmed.
            return helperIntercepted || touchedSlidable;
         }
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      // The edge test comes before the exit and slide checks, so a down past the edge is always
      // refused here.
      if (this.mEdgeSize > 0.0F && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > this.mEdgeSize) {
         return false;
      } else if (!this.mCanSlide) {
         return super.onTouchEvent(ev);
      } else if (this.mHasExit) {
         return true;
      } else {
         try {
            if (this.mFloatViewHelper != null) {
               this.mFloatViewHelper.processTouchEvent(ev);
            }

            this.mDragHelper.processTouchEvent(ev);
         } catch (Throwable ignored) {
         }

         // Once sliding is on and the down is within the edge, the whole stream is consumed so
         // later moves and the up reach the helper even if it did not capture.
         return true;
      }
   }

   @Override
   public boolean drawChild(Canvas canvas, View child, long drawingTime) {
      SlideLayoutParams lp = (SlideLayoutParams)child.getLayoutParams();
      int clipLeft = canvas.save();
      boolean result;
      // Only siblings of the slideable view are clipped, and never the float view. Their drawing
      // is cut off at the slideable view's left edge, so nothing is painted in the area it covers.
      if (this.mCanSlide && !lp.expandable && this.mSlideableView != null && child != this.getFloatView()) {
         canvas.getClipBounds(this.mTmpRect);
         SlideLayoutParams slideLp = (SlideLayoutParams)this.mSlideableView.getLayoutParams();
         if (!slideLp.locked) {
            int clipRight = this.mTmpRect.right;
            this.mTmpRect.right = Math.min(clipRight, this.mSlideableView.getLeft());
            // When the slideable view sits at x 0 and isSelect() reports true, the original right
            // edge is kept rather than cut down to 0.
            if (this.mSlideableView.getLeft() == 0 && this.isSelect()) {
               this.mTmpRect.right = clipRight;
            }
         }

         if (this.mNeedClipRect) {
            canvas.clipRect(this.mTmpRect);
         }

         result = super.drawChild(canvas, child, drawingTime);
         // The save count taken before clipping is restored on both paths, so a clip never leaks
         // to the next child.
         canvas.restoreToCount(clipLeft);
         return result;
      } else {
         result = super.drawChild(canvas, child, drawingTime);
         canvas.restoreToCount(clipLeft);
         return result;
      }
   }

   @Override
   public void draw(Canvas canvas) {
      // The shadow is drawn after the children so it lies on top of them.
      super.draw(canvas);
      this.drawShadow(canvas);
   }

   /**
    * Sets the previous page image on the snapshot view and shifts it horizontally. A drawable with
    * a constant state is cloned with newDrawable, so this view gets its own instance; one without
    * is used as given.
    */
   public void offsetPreviousSnapshot(float offsetX, Drawable previousZygoteSnapshot) {
      if (this.mPreviousSnapshotView != null) {
         Drawable.ConstantState constantState = null;
         if (previousZygoteSnapshot != null) {
            constantState = previousZygoteSnapshot.getConstantState();
         }

         Drawable d = previousZygoteSnapshot;
         if (constantState != null) {
            d = constantState.newDrawable(this.getResources());
         }

         this.mPreviousSnapshotView.setBackgroundDrawable(d);
         this.mPreviousSnapshotView.invalidate();
         this.mPreviousSnapshotView.setTranslationX(offsetX);
      }
   }

   public void offsetPreviousSnapshot(View hostView, float offsetX, Drawable previousZygoteSnapshot) {
      if (this.mPreviousSnapshotView != null) {
         // The background is swapped only when the host changes, and clones use the host's
         // resources when there is a host. The host, invalidation and translation are applied on
         // every call.
         if (this.mPreviousSnapshotView.getHostView() != hostView) {
            Drawable.ConstantState constantState = null;
            if (previousZygoteSnapshot != null) {
               constantState = previousZygoteSnapshot.getConstantState();
            }

            Drawable d = previousZygoteSnapshot;
            if (constantState != null) {
               d = constantState.newDrawable(hostView != null ? hostView.getResources() : this.getResources());
            }

            this.mPreviousSnapshotView.setBackgroundDrawable(d);
         }

         this.mPreviousSnapshotView.setHostView(hostView);
         this.mPreviousSnapshotView.invalidate();
         this.mPreviousSnapshotView.setTranslationX(offsetX);
      }
   }

   public void drawShadow(Canvas canvas) {
      if (this.mCanSlide && !this.isSlideIn) {
         if (this.mDrawShadow && this.mShadowDrawable != null) {
            // The shadow follows the child at index 1, the first one after the snapshot view,
            // unless the slideable view's params are locked. It is drawn just left of that child's
            // left edge at the drawable's intrinsic width: left 300 and width 20 give bounds 280
            // to 300.
            View shadowView = ((SlideLayoutParams)this.mSlideableView.getLayoutParams()).locked ? null : (this.getChildCount() > 1 ? this.getChildAt(1) : null);
            if (shadowView == null) {
               return;
            }

            int top = shadowView.getTop();
            int bottom = shadowView.getBottom();
            int shadowWidth = this.mShadowDrawable.getIntrinsicWidth();
            int left = shadowView.getLeft();
            this.mShadowDrawable.setBounds(left - shadowWidth, top, left, bottom);
            this.mShadowDrawable.draw(canvas);
         }

      }
   }

   /**
    * The list is created on first add. Null is ignored and duplicates are kept, so adding the same
    * listener twice means it is called twice.
    */
   public void addSlidingListener(SlidingListener listener) {
      if (listener != null) {
         if (this.mSlidingListeners == null) {
            this.mSlidingListeners = new ArrayList<>();
         }

         this.mSlidingListeners.add(listener);
      }
   }

   public void removeSlidingListener(SlidingListener listener) {
      if (this.mSlidingListeners != null && listener != null) {
         this.mSlidingListeners.remove(listener);
      }

   }

   private void invalidateChildRegion(View v) {
      // Hands the child to the shared static updater.
      IMPL.updateLayer(this, v);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Ensures the first layout after reattaching restores the open or closed position from saved
      // state.
      this.mFirstLayout = true;
   }

   /**
    * Asks the helper to settle the slideable view at the target offset. With a left bound of 0 and
    * a range of 1080, offset 1 gives x 1080. It returns false when sliding is off or the view is
    * already there, and otherwise posts an invalidate so computeScroll drives the animation.
    */
   public boolean smoothSlideTo(float slideOffset, int velX) {
      if (!this.mCanSlide) {
         return false;
      } else {
         SlideLayoutParams lp = (SlideLayoutParams)this.mSlideableView.getLayoutParams();
         int leftBound = this.getPaddingLeft() + lp.leftMargin;
         int x = (int)((float)leftBound + slideOffset * (float)this.mSlideRange);
         if (this.mDragHelper.smoothSlideViewTo(this.mSlideableView, x, this.mSlideableView.getTop())) {
            FeedUtilsKt.resetChildVisibilityAlt(this);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
         } else {
            return false;
         }
      }
   }

   private boolean smoothSlideTo(float targetSlideOffset, int velX, int duration) {
      if (!this.mCanSlide) {
         return false;
      } else {
         SlideLayoutParams lp = (SlideLayoutParams)this.mSlideableView.getLayoutParams();
         int leftBound = this.getPaddingLeft() + lp.leftMargin;
         int x = (int)((float)leftBound + targetSlideOffset * (float)this.mSlideRange);
         int startY = this.mSlideableView.getTop();
         int startX = this.mSlideableView.getLeft();
         int endY = this.mSlideableView.getTop();
         // dy is 0 because both values come from the same getTop; only x moves.
         int dx = x - startX;
         int dy = startY - endY;
         if (this.mDragHelper.smoothSlideViewTo(this.mSlideableView, x, startY)) {
            if (duration > 0) {
               // Restart the drag helper's scroller so the slide uses the requested duration.
               Field f = FeedUtilsKt.getScrollerField();
               if (f != null) {
                  try {
                     Object o = f.get(this.mDragHelper);
                     if (o instanceof OverScroller) {
                        OverScroller scroller = (OverScroller)o;
                        // Settling 1080 to 0 gives dx -1080 over the given duration instead of the
                        // helper's default timing.
                        scroller.startScroll(startX, endY, dx, dy, duration);
                     }
                  } catch (IllegalAccessException e) {
                     e.printStackTrace();
                  }
               }
            }

            FeedUtilsKt.resetChildVisibilityAlt(this);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public void computeScroll() {
      boolean settling = this.mDragHelper.continueSettling(true);
      if (this.mSlidingListeners != null) {
         Iterator<SlidingListener> iterator = this.mSlidingListeners.iterator();

         while(iterator.hasNext()) {
            SlidingListener listener = iterator.next();
            listener.continueSettling(this, settling);
         }
      }

      if (settling) {
         if (!this.mCanSlide) {
            this.safeAbortDrag();
            return;
         }

         ViewCompat.postInvalidateOnAnimation(this);
      }

   }

   public void setForceDrawPreview(boolean forceDrawPreview) {
      this.mForceDrawPreview = forceDrawPreview;
   }

   /**
    * Forces the preview to draw and stores a new vertical offset, capped at 1. Since the force
    * flag is set first, the condition only turns away a call where changed is true and the offset
    * is not above the current one. With a current 0.4, a changed 0.3 is ignored and 0.6 is
    * applied; with changed false, any value is applied.
    */
   public void forceDrawPreviewView(float offset, boolean changed) {
      this.mForceDrawPreview = true;
      if (offset > 1.0F) {
         offset = 1.0F;
      }

      if (!this.mForceDrawPreview || !changed || !(offset <= this.mVerticalDragOffset)) {
         this.mVerticalDragOffset = offset;
         if (this.mPreviousSnapshotView != null) {
            this.mPreviousSnapshotView.invalidate();
         }

      }
   }

   public void setCustomPreviewDrawable(Drawable drawable) {
      this.mCustomDrawable = drawable;
   }

   public void setNeedClipRect(boolean need) {
      this.mNeedClipRect = need;
   }

   /**
    * restoreViews always runs on the main thread, either at once or posted to the main looper.
    */
   public void onFinished() {
      if (this.mPreviousSnapshotView != null) {
         if (UIUtils.isInUIThread()) {
            this.mPreviousSnapshotView.restoreViews();
         } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
               @Override
               public void run() {
                  SlideFrameLayout.this.mPreviousSnapshotView.restoreViews();
               }
            });
         }
      }

   }

   @Override
   public void setSlideOffset(float slideOffset) {
      this.mSlideOffset = slideOffset;
   }

   @Override
   public float getSlideOffset() {
      return this.mSlideOffset;
   }

   /**
    * Builds a one-shot listener: on the first idle state, if still registered, it unregisters
    * itself and puts the saved scroller back into the drag helper.
    */
   public SlidingListener createSlidingListener() {
      SlidingListener listener = new SlidingListener.Stub() {
         @Override
         public void onSlideStateChanged(int state) {
            if (state == 0) {
               Log.w("SlideFrameLayout", "slide in animation is over");
               if (SlideFrameLayout.this.mSlidingListeners != null && SlideFrameLayout.this.mSlidingListeners.contains(this)) {
                  SlideFrameLayout.this.removeSlidingListener(this);
                  if (SlideFrameLayout.this.mOldScroller != null) {
                     FeedUtilsKt.setScroller(SlideFrameLayout.this.mOldScroller, SlideFrameLayout.this.mDragHelper);
                  }
               }
            }

         }
      };
      return listener;
   }

   /**
    * Runs only when a slide-in is pending and layout has produced a positive range. It clears the
    * flag first so it fires once, moves the view to its fully slid position (left 0 becomes 0 + 0
    * + 1080 - 0 = 1080), and posts the animation so it starts after the current layout pass, then
    * drops the saved params.
    */
   private void tryMoveToRightAndSlideIn() {
      if (this.mMoveToRightAndSlideIn && this.mSlideableView != null && this.mSlideableView.getLayoutParams() != null && this.mSlideRange > 0 && this.mPreviousSnapshotView != null) {
         this.mMoveToRightAndSlideIn = false;
         SlideLayoutParams lp = (SlideLayoutParams)this.mSlideableView.getLayoutParams();
         int paddingLeft = this.getPaddingLeft();
         int offset = paddingLeft + lp.leftMargin + this.mSlideRange - this.mSlideableView.getLeft();
         this.mSlideableView.offsetLeftAndRight(offset);
         this.post(new Runnable() {
            @Override
            public void run() {
               SlideFrameLayout layout = SlideFrameLayout.this;
               layout.smoothSlideInFromRight(layout.mSlideInParams.callback, layout.mSlideInParams.duration, layout.mSlideInParams.interpolator);
               layout.mSlideInParams = null;
            }
         });
      }

   }

   /**
    * Places the view at the right end and settles it back to offset 0 over the given duration. The
    * snapshot shadow and this layout's shadow are off until onSlideInFinish. Nothing happens
    * unless sliding is on and layout has produced a range.
    */
   public void smoothSlideInFromRight(final SlideInCallback callback, int duration, Interpolator interpolator) {
      if (this.mCanSlide && this.mSlideRange > 0 && this.mSlideableView != null && this.mPreviousSnapshotView != null) {
         SlideLayoutParams lp = (SlideLayoutParams)this.mSlideableView.getLayoutParams();
         int paddingLeft = this.getPaddingLeft();
         int offset = paddingLeft + lp.leftMargin + this.mSlideRange - this.mSlideableView.getLeft();
         this.mSlideableView.offsetLeftAndRight(offset);
         this.mPreviousSnapshotView.shadowEnabled = false;
         this.isSlideIn = true;
         if (interpolator != null) {
            // Swap in a scroller using the given interpolator; the old one is restored when the slide settles.
            OverScroller tempScroller = new OverScroller(this.getContext(), interpolator);
            OverScroller oldScroller = null;
            if (this.mDragHelper != null) {
               Field sf = FeedUtilsKt.getScrollerField();
               if (sf != null) {
                  try {
                     Object o = sf.get(this.mDragHelper);
                     if (o instanceof OverScroller) {
                        oldScroller = (OverScroller)o;
                     }
                  } catch (IllegalAccessException e) {
                     e.printStackTrace();
                  }
               }
            }

            this.mOldScroller = oldScroller;
            if (oldScroller != null) {
               FeedUtilsKt.setScroller(tempScroller, this.mDragHelper);
               this.addSlidingListener(this.createSlidingListener());
            }
         }

         this.smoothSlideTo(0.0F, 0, duration);
         final SlidingListener listener = new SlidingListener.Stub() {
            @Override
            public void onSlideStateChanged(int state) {
               if (state == 0) {
                  SlideFrameLayout.this.onSlideInFinish(this, callback);
               }

            }
         };
         this.addSlidingListener(listener);
         Runnable runnable = new Runnable() {
            @Override
            public void run() {
               // This fallback fires after 500ms or the requested duration, whichever is longer,
               // even if no idle state arrives. onSlideInFinish checks that the listener is still
               // registered, so the callback runs at most once, whichever path comes first.
               SlideFrameLayout.this.onSlideInFinish(listener, callback);
            }
         };
         // The delay is at least 500ms: a 300ms request waits 500ms and an 800ms one waits 800ms.
         this.postDelayed(runnable, Math.max(SLIDE_FINISH_DELAY, (long)duration));

      }
   }

   public boolean isSlideable() {
      return this.mCanSlide;
   }

   public void setSlideable(boolean slideable) {
      // Only a real change resets the layout, so setting the same value keeps the current
      // position.
      if (this.mCanSlide != slideable) {
         this.mCanSlide = slideable;
         this.reset();
      }
   }

   public void setActivityTransitionScaleProportion(float proportion) {
      this.mActivityScaleProportion = proportion;
   }

   /**
    * Returns false for null; the shown code returns false for any other child as well.
    */
   public boolean isDimmed(View child) {
      if (child == null) {
         return false;
      } else {
         SlideLayoutParams lp = (SlideLayoutParams)child.getLayoutParams();
         return false;
      }
   }

   @Override
   public void requestChildFocus(View child, View focused) {
      super.requestChildFocus(child, focused);
      // In non-touch mode with sliding off, focus on the slideable view marks the panel as open
      // for the next first layout.
      if (!this.isInTouchMode() && !this.mCanSlide) {
         this.mPreservedOpenState = child == this.mSlideableView;
      }

   }

   /**
    * Stores the animation settings and tries at once; if layout has not produced a range yet, the
    * attempt repeats at the end of each onLayout until it runs.
    */
   public void moveToRightAndSlideIn(SlideInCallback callback, int duration, Interpolator interpolator) {
      if (this.mCanSlide) {
         this.mMoveToRightAndSlideIn = true;
         this.mSlideInParams = new SlideInParams();
         this.mSlideInParams.interpolator = interpolator;
         this.mSlideInParams.duration = duration;
         this.mSlideInParams.callback = callback;
         this.tryMoveToRightAndSlideIn();
      }
   }

   @Override
   public boolean isExit() {
      return this.mHasExit;
   }

   @Override
   public void setExitFlag() {
      this.mHasExit = true;
   }

   public SlideShadowView getPreview() {
      return this.mPreviousSnapshotView;
   }

   static {
      // IMPL is one updater shared by every instance.
      DEFAULT_SHADOW_RES = R.drawable.sliding_back_shadow;
      IMPL = new LayerChildRegionUpdater();
   }

   public static class LayerChildRegionUpdater extends BaseChildRegionUpdater {
      @Override
      public void updateLayer(SlideFrameLayout layout, View child) {
         SlideLayoutParams lp = (SlideLayoutParams)child.getLayoutParams();
         ViewCompat.setLayerPaint(child, null);
      }
   }

   public static abstract class BaseChildRegionUpdater implements ChildRegionUpdater {
   }

   public interface ChildRegionUpdater {
      void updateLayer(SlideFrameLayout layout, View child);
   }

   public static class SlideAccessibilityDelegate extends AccessibilityDelegateCompat {
      public final Rect tmpBounds = new Rect();
      public ViewGroup hostGroup;

      public SlideAccessibilityDelegate(ViewGroup hostGroup) {
         this.hostGroup = hostGroup;
      }

      @Override
      public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
         super.onInitializeAccessibilityEvent(host, event);
         event.setClassName(SlideFrameLayout.class.getName());
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
         AccessibilityNodeInfoCompat superNode = AccessibilityNodeInfoCompat.obtain(info);
         super.onInitializeAccessibilityNodeInfo(host, superNode);
         Rect tmpRect = this.tmpBounds;
         superNode.getBoundsInParent(tmpRect);
         info.setBoundsInParent(tmpRect);
         superNode.getBoundsInScreen(tmpRect);
         info.setBoundsInScreen(tmpRect);
         info.setVisibleToUser(superNode.isVisibleToUser());
         info.setPackageName(superNode.getPackageName());
         info.setClassName(superNode.getClassName());
         info.setContentDescription(superNode.getContentDescription());
         info.setEnabled(superNode.isEnabled());
         info.setClickable(superNode.isClickable());
         info.setFocusable(superNode.isFocusable());
         info.setFocused(superNode.isFocused());
         info.setAccessibilityFocused(superNode.isAccessibilityFocused());
         info.setSelected(superNode.isSelected());
         info.setLongClickable(superNode.isLongClickable());
         info.addAction(superNode.getActions());
         info.setMovementGranularities(superNode.getMovementGranularities());
         superNode.recycle();
         info.setClassName(SlideFrameLayout.class.getName());
         info.setSource(host);
         ViewParent parent = ViewCompat.getParentForAccessibility(host);
         if (parent instanceof View) {
            info.setParent((View)parent);
         }

         int childCount = this.hostGroup.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            View child = this.hostGroup.getChildAt(i);
            if (child.getVisibility() == 0) {
               ViewCompat.setImportantForAccessibility(child, 1);
               info.addChild(child);
            }
         }

      }

      @Override
      public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
         return super.onRequestSendAccessibilityEvent(host, child, event);
      }
   }

   public static class DragCallback extends ViewDragHelper.Callback {
      public SlideFrameLayout layout;

      public DragCallback(SlideFrameLayout slideFrameLayout) {
         this.layout = slideFrameLayout;
      }

      @Override
      public void onViewDragStateChanged(int state) {
         if (this.layout.mDragHelper.getViewDragState() == 0) {
            if (this.layout.mSlideOffset == 0.0F) {
               this.layout.updateObscuredViewsVisibility(this.layout.mSlideableView);
               this.layout.mPreservedOpenState = false;
            } else {
               this.layout.mPreservedOpenState = true;
            }
         }

         if (this.layout.mSlidingListeners != null) {
            Iterator<SlidingListener> iterator = (new ArrayList<>(this.layout.mSlidingListeners)).iterator();

            while(iterator.hasNext()) {
               SlidingListener listener = iterator.next();
               listener.onSlideStateChanged(state);
            }
         }

      }

      @Override
      public boolean tryCaptureView(View child, int pointerId) {
         // Only expandable children can be grabbed, and none while the gesture is locked as
         // vertical.
         return this.layout.mIsUnableToDrag ? false : ((SlideLayoutParams)child.getLayoutParams()).expandable;
      }

      @Override
      public void onViewCaptured(View capturedChild, int activePointerId) {
         FeedUtilsKt.resetChildVisibilityAlt(this.layout);
      }

      @Override
      public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
         // Zero-distance callbacks are skipped so listeners hear only real moves.
         if (dx != 0 || dy != 0) {
            this.layout.onPanelDragged(left);
            this.layout.invalidate();
         }

      }

      @Override
      public void onViewReleased(View releasedChild, float xvel, float yvel) {
         // A result of 2 from handleFloatViewRelease ends handling here with no settle; 0 lets
         // velocity and offset choose open or closed.
         int handleFloatViewRelease = this.layout.handleFloatViewRelease();
         if (handleFloatViewRelease == 2) {
            return;
         }

         SlideLayoutParams lp = (SlideLayoutParams)releasedChild.getLayoutParams();
         int left = this.layout.getPaddingLeft() + lp.leftMargin;
         if (handleFloatViewRelease == 0) {
            if (this.layout.mDetailPageTransOptimizeSettings) {
               // In the optimized mode the page opens on a rightward fling above 500dp/s, or on a
               // still release past 0.2; offset 0.25 with no velocity settles at the full range.
               // Otherwise any rightward velocity, or a still release past 0.5, opens it.
               if (xvel > (float)UIUtils.dip2Px(this.layout.mContext, 500.0F) || xvel == 0.0F && this.layout.mSlideOffset > 0.2F) {
                  left += this.layout.mSlideRange;
               }
            } else if (xvel > 0.0F || xvel == 0.0F && this.layout.mSlideOffset > 0.5F) {
               left += this.layout.mSlideRange;
            }
         }

         // handleAutoFloatViewRelease returns the final target left; a negative value means the
         // settle is skipped.
         int injustice = this.layout.handleAutoFloatViewRelease(left, this.layout.mSlideRange, lp.leftMargin);
         if (injustice < 0) {
            return;
         }

         this.layout.mDragHelper.settleCapturedViewAt(injustice, releasedChild.getTop());
         this.layout.invalidate();
      }

      @Override
      public int getViewHorizontalDragRange(View child) {
         return this.layout.mSlideRange;
      }

      @Override
      public int clampViewPositionHorizontal(View child, int left, int dx) {
         SlideLayoutParams lp = (SlideLayoutParams)this.layout.mSlideableView.getLayoutParams();
         int newLeft = this.layout.getPaddingLeft() + lp.leftMargin;
         int right = newLeft + this.layout.mSlideRange;
         return Math.min(Math.max(left, newLeft), right);
      }

      @Override
      public int clampViewPositionVertical(View child, int top, int dy) {
         return child.getTop();
      }

      @Override
      public void onEdgeDragStarted(int edgeFlags, int pointerId) {
         this.layout.mDragHelper.captureChildView(this.layout.mSlideableView, pointerId);
      }
   }

   /**
    * Holds the arguments of moveToRightAndSlideIn until layout is ready; the private constructor
    * limits creation to the enclosing class.
    */
   public static class SlideInParams {
      public int duration;
      public Interpolator interpolator;
      public SlideInCallback callback;

      private SlideInParams() {
      }
   }

   public interface SlideInCallback {
      void onSlideInDone();
   }
}
