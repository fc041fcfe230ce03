/*
 * Draws a centered row of dots, one per page, using one drawable for the current page and another
 * for the rest. Page count and position arrive through refresh, called directly or by the listener
 * that attachViewPager adds. onSizeChanged stores the size that onDraw centers against, and
 * onMeasure fixes the height to the taller drawable. Nothing is drawn until refresh sets a nonzero
 * count and both drawables are present.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

public class DrawablePagerIndicator extends View {

  /**
   * Default gap between dots in dp, converted to pixels when no space attribute is given.
   */
  public static final int DEFAULT_SPACE = 6;

  private int mSpace;
  private int mWidth = 0;
  private int mHeight = 0;
  private int mMaxSize = 0;
  private int mCurrentPos = 0;

  @Nullable
  private Drawable mSelectedDrawable;
  @Nullable
  private Drawable mUnselectedDrawable;

  public DrawablePagerIndicator(Context context) {
    this(context, null);
  }

  public DrawablePagerIndicator(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrawablePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    final TypedArray ta = context.obtainStyledAttributes(attrs,
        R.styleable.DrawablePagerIndicator
        );
    mSpace = (int) ta.getDimension(R.styleable.DrawablePagerIndicator_space,
        UIUtils.dip2Px(context, DEFAULT_SPACE)
        );
    mSelectedDrawable = ta.getDrawable(R.styleable.DrawablePagerIndicator_selectedDrawable);
    mUnselectedDrawable = ta.getDrawable(R.styleable.DrawablePagerIndicator_unselectedDrawable);
    ta.recycle();
  }

  /**
   * Only page selection triggers refresh, so callers call refresh once themselves for the initial
   * state; a null pager is ignored.
   */
  public void attachViewPager(final ViewPager viewPager) {
    if (viewPager == null) {
      return;
    }
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
          refresh(viewPager.getAdapter().getCount(), position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mMaxSize == 0 || mHeight == 0 || mSelectedDrawable == null || mUnselectedDrawable == null) {
      return;
    }

    int space = mSpace;
    int width = mMaxSize - 1;
    // Row width is the gaps plus all unselected widths plus one selected width. Example: 3 pages,
    // space 6, unselected 8, selected 20 gives 6*2 + 2*8 + 20 = 48, so in a 100 px wide view left
    // starts at 26.
    width = space * width + (mMaxSize - 1) * mUnselectedDrawable.getIntrinsicWidth() + mSelectedDrawable.getIntrinsicWidth();
    int left = (mWidth - width) / 2;
    int top;

    // Each dot is centered vertically on its own intrinsic height, and left advances by that dot's
    // width plus the gap.
    for (int i = 0; i < mMaxSize; i++) {
      if (i == mCurrentPos) {
        top = (mHeight - mSelectedDrawable.getIntrinsicHeight()) / 2;
        mSelectedDrawable.setBounds(left, top, left + mSelectedDrawable.getIntrinsicWidth(), top + mSelectedDrawable.getIntrinsicHeight());
        mSelectedDrawable.draw(canvas);
        left += mSelectedDrawable.getIntrinsicWidth() + mSpace;
      } else {
        top = (mHeight - mUnselectedDrawable.getIntrinsicHeight()) / 2;
        mUnselectedDrawable.setBounds(left, top, left + mUnselectedDrawable.getIntrinsicWidth(), top + mUnselectedDrawable.getIntrinsicHeight());
        mUnselectedDrawable.draw(canvas);
        left += mUnselectedDrawable.getIntrinsicWidth() + mSpace;
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = heightMeasureSpec;
    // Height becomes an exact spec of the taller intrinsic height, clamped at zero because a
    // drawable without intrinsic size reports -1; without both drawables the given spec is kept.
    if (mUnselectedDrawable != null && mSelectedDrawable != null) {
      int maxHeight = Math.max(mSelectedDrawable.getIntrinsicHeight(), mUnselectedDrawable.getIntrinsicHeight());
      height = MeasureSpec.makeMeasureSpec(maxHeight < 0 ? 0 : maxHeight, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, height);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mWidth = w;
    mHeight = h;
  }

  /**
   * Stores the count and the selected index, matched against 0 to max - 1, and schedules a redraw.
   */
  public void refresh(int max, int pos) {
    mMaxSize = max;
    mCurrentPos = pos;
    invalidate();
  }

  /**
   * These setters do not invalidate, so changes appear on the next draw, for example after
   * refresh.
   */
  public void setSelectedDrawable(@Nullable Drawable selectedDrawable) {
    mSelectedDrawable = selectedDrawable;
  }

  public void setSpace(int space) {
    mSpace = space;
  }

  public void setUnselectedDrawable(@Nullable Drawable unselectedDrawable) {
    mUnselectedDrawable = unselectedDrawable;
  }
}
