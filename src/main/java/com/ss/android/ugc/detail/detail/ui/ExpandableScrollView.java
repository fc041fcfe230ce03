/*
 * A ScrollView that shows its text collapsed to a few lines and switches to a taller height on a
 * tap, animating its layout height between the two. Heights start from styled attributes (line
 * height times line count). onMeasure recomputes them from the child's measured height and line
 * count while no animation runs, and caps the view AT_MOST at the open or closed height. Touch
 * handling ignores events until the view is foldable. A tap flips expanded, logs an event and
 * starts the animation. Through actionListener, which is cast to
 * TikTokDetailFragment.ScrollActionListener, it turns the parent fragment's swipe and
 * touchIntercepted off and on during gestures and rebinds the description view. The animating flag
 * blocks touches and freezes measurement for the length of the animation.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.news.module.tiktok.api.R.styleable;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.util.DetailEventUtil;

import app.detail.guide2.FlingLayoutController;
import app.detail.tiktok.view.DelayedFragmentTask;

/**
 * 可点击折叠/展开的scrollview
 *
 **/
public class ExpandableScrollView extends ScrollView {

    /**
     * Declares no methods; the view always casts it to TikTokDetailFragment.ScrollActionListener,
     * so any other implementation fails with ClassCastException on touch or measure.
     */
    public interface ActionListener {
    }

    //文字行高
    public float perLineHeight;
    //收起状态的行数
    public float closeModeLines;
    //展开状态的行数
    public float openModeLines;
    //关闭状态的高度
    public int closeModeHeight;
    //展开状态的高度
    public int openModeHeight;
    //文本最大行数
    public int textMaxLineCount = 0;

    //是否正在动画中
    public boolean animating = false;
    //是否展开状态
    public boolean expanded = false;
    //是否可折叠
    public boolean foldable = false;

    //按下时的横坐标，用于判定点击
    public float downX;
    //按下时的纵坐标，用于判定点击
    public float downY;

    public ActionListener actionListener;

    public ExpandableScrollView(Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.obtainStyledAttributes(attrs, styleable.smallvideo_ExpandableScrollView, 0, 0);

        perLineHeight = a.getDimensionPixelSize(styleable.smallvideo_ExpandableScrollView_smallvideo_per_line_height, 0);
        closeModeLines = a.getFloat(styleable.smallvideo_ExpandableScrollView_smallvideo_close_mode_lines, 0f);
        // With the default of Float.MAX_VALUE, a positive line height makes openModeHeight clamp
        // to Integer.MAX_VALUE in the int cast below, so open mode is effectively unbounded.
        openModeLines = a.getFloat(styleable.smallvideo_ExpandableScrollView_smallvideo_open_mode_lines, Float.MAX_VALUE);

        a.recycle();

        //计算高度
        closeModeHeight = (int) (perLineHeight * closeModeLines);
        openModeHeight = (int) (perLineHeight * openModeLines);
        textMaxLineCount = (int) Math.ceil(openModeLines);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to the parent; foldable is only ever set in onMeasure.
        if (!foldable) {
            return false;
        }

        // Events are consumed during the animation, so a second tap cannot start a toggle in the
        // other direction.
        if (animating) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                if (actionListener != null) {
                    TikTokDetailFragment fragment = ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment;
                    // On a press over already expanded text, vertical swiping in the parent is
                    // turned off, and pushBackFeedEnabled marks that ACTION_UP or ACTION_CANCEL
                    // must turn it back on.
                    if (fragment.descScrollView.expanded) {
                        TikTokFragment parent = (TikTokFragment) fragment.callback;
                        if (parent != null) {
                            FlingLayoutController holder = (FlingLayoutController) parent.detailLayoutHolder;
                            SwipeFlingScaleLayout flingLayout = holder == null ? null : holder.flingLayout;
                            if (flingLayout != null && flingLayout.verticalEnabled) {
                                ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.pushBackFeedEnabled = true;
                                parent.setSwipeEnabled(false);
                            }

                            ((TikTokFragment) ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.callback).touchIntercepted = false;
                        }
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Collapsed text is not scrolled, because returning here skips super.onTouchEvent.
                if (!expanded) {
                    return false;
                }

                break;
            }
            // A cancelled gesture restores swipe and touchIntercepted without toggling the text.
            case MotionEvent.ACTION_CANCEL: {
                if (actionListener != null) {
                    TikTokDetailFragment fragment = ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment;
                    TikTokFragment parent = (TikTokFragment) fragment.callback;
                    if (parent != null) {
                        if (fragment.pushBackFeedEnabled) {
                            fragment.pushBackFeedEnabled = false;
                            parent.setSwipeEnabled(true);
                        }

                        ((TikTokFragment) ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.callback).touchIntercepted = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A tap is movement under 5px on both axes. Example: down at (100,200) and up at
                // (103,202) toggles; up at (100,210) does not.
                if (Math.abs(event.getX() - downX) < 5 && Math.abs(event.getY() - downY) < 5) {
                    if (actionListener != null) {
                        // The event is logged before the state flips, named "title_fold" when this
                        // tap expands the text and "title_unfold" when it collapses it.
                        boolean isExpend = !expanded;
                        DetailEventUtil.mocActivityNormalEvent(((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.getMedia(),
                                ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.callback == null ? null : ((TikTokFragment) ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.callback).detailParams, isExpend ? "title_fold" : "title_unfold",
                                "detail");
                    }

                    if (expanded) {
                        expanded = false;
                        // Resetting realHeight to 0 makes the next onMeasure count as a first
                        // measure, which calls bindDescView again.
                        realHeight = 0;
                        animating = true;
                        // Scrolls back to the top before shrinking, so the collapsed lines show
                        // the start of the text.
                        scrollTo(getScrollX(), 0);
                        animateHeight(false);
                    } else {
                        expanded = true;
                        realHeight = 0;
                        animating = true;
                        animateHeight(true);
                    }
                }

                // Runs for every ACTION_UP, tap or drag, so the parent's swipe is always restored
                // at the end of a gesture.
                if (actionListener != null) {
                    TikTokDetailFragment fragment = ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment;
                    TikTokFragment parent = (TikTokFragment) fragment.callback;
                    if (parent != null) {
                        if (fragment.pushBackFeedEnabled) {
                            fragment.pushBackFeedEnabled = false;
                            parent.setSwipeEnabled(true);
                        }

                        ((TikTokFragment) ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment.callback).touchIntercepted = true;
                    }

                    TikTokDetailFragment fragment1 = ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment;
                    if (fragment1.descTextView != null) {
                        //等待一会，使几何完成
                        if (fragment1.descScrollView.expanded) {
                            fragment1.bindDescView();
                        } else {
                            // 350ms is longer than the 300ms height animation, so the collapsed
                            // binding runs after the height has settled.
                            fragment1.handler.postDelayed(new DelayedFragmentTask((TikTokDetailFragment.ScrollActionListener) actionListener), 350);
                        }
                    }
                }

                break;
            }
        }

        // Down, up, cancel and expanded moves all reach ScrollView, so expanded text scrolls.
        // Returning true keeps the rest of the gesture coming here.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Each frame writes the animated value into the layout params and requests layout; onMeasure
     * passes the incoming spec through while animating, so that height wins. Callers set animating
     * to true first, and the end and cancel callbacks clear it. The view needs layout params, so
     * it must already be attached to a parent.
     */
    public final void animateHeight(final boolean expand) {
        ValueAnimator animator;
        if (expand) {
            animator = ValueAnimator.ofInt(closeModeHeight, openModeHeight);
        } else {
            animator = ValueAnimator.ofInt(openModeHeight, closeModeHeight);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });

        animator.setDuration(300);

        animator.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.00f));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        });

        animator.start();
    }

    public int realHeight;

    public int getRealHeight() {
        return realHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child is measured, as ScrollView holds a single child.
        View child = getChildAt(0);
        if (child != null) {
            // 预算计算高度
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // True on the first measure and again after each toggle resets realHeight.
            boolean firstRealHeight = (realHeight == 0);
            realHeight = child.getMeasuredHeight();

            if (actionListener != null && firstRealHeight) {
                TikTokDetailFragment fragment = ((TikTokDetailFragment.ScrollActionListener) actionListener).detailFragment;
                if (fragment.descTextView != null) {
                    fragment.bindDescView();
                }
            }
        }

        if (!animating) {
            //动画过程不重新计算高度，否者显得很Low
            if (child instanceof TextView) {
                int lineCount = ((TextView) child).getLineCount();
                if (child.getMeasuredHeight() != 0 && lineCount != 0) {

                    // Both operands are ints, so the division truncates: 253px over 5 lines gives
                    // 50.
                    perLineHeight = child.getMeasuredHeight() / lineCount;
                    //closedLineCount 是 4 折叠行数是 5
                    closeModeHeight = (int) (perLineHeight * (1.0f + closeModeLines));
                    openModeHeight = (int) (perLineHeight * textMaxLineCount);

                    Math.ceil(openModeLines);
                    // Example: line height 50 and closeModeLines 4 give 250. Content of 230px
                    // (under 250) shows whole at 230; taller content collapses to 250 - 50 = 200,
                    // i.e. four lines.
                    closeModeHeight = (realHeight < closeModeHeight) ? realHeight : (int) (closeModeHeight - perLineHeight);

                    // Open height grows to the full content when the text is taller than
                    // textMaxLineCount lines.
                    if (realHeight > openModeHeight) {
                        openModeHeight = realHeight;
                    }
                }
            } else if (realHeight > openModeHeight) {
                openModeHeight = realHeight;
            }

            // Once true, foldable is never reset here, so later measures cannot turn folding off.
            if (!foldable) {
                foldable = realHeight > closeModeHeight || textMaxLineCount > closeModeLines;
            }

            // AT_MOST lets content shorter than the target height measure smaller.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(expanded ? openModeHeight : closeModeHeight, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Uses the current line height without the extra-line adjustment that onMeasure applies;
     * onMeasure overwrites the value when the child is a measured TextView.
     */
    public void setCloseModeLines(float lines) {
        closeModeLines = lines;
        closeModeHeight = (int) (perLineHeight * lines);
    }

    public void setOpenModeLines(float lines) {
        openModeLines = lines;
        openModeHeight = (int) (perLineHeight * lines);
        Math.ceil(openModeLines);
    }

    /**
     * Recomputes both heights from the current line counts; requests no layout, so nothing changes
     * on screen until the next measure.
     */
    public void setPerLineHeight(float height) {
        perLineHeight = height;
        closeModeHeight = (int) (perLineHeight * closeModeLines);
        openModeHeight = (int) (perLineHeight * openModeLines);
        Math.ceil(openModeLines);
    }

    /**
     * Used only at the next onMeasure, for the open height and the foldable check.
     */
    public void setTextMaxLineCount(int textMaxLineCount) {
        this.textMaxLineCount = textMaxLineCount;
    }
}
