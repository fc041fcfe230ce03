/*
 * Shows a horizontally paged list of images loaded from URLs, with a row of tappable dots, and can
 * draw itself skewed. The constructor inflates a layout that holds a ViewPager and a dots
 * container, and attaches a PageChangeForwarder so each page change calls selectDot. setImageUrls
 * installs or updates an ImagePagerAdapter, which loads each URL into a reused or new ImageTarget,
 * and then rebuilds the dots for the new count. The color setters create or recolor shared oval
 * drawables and repaint the dots at the pager's current item.
 */
package app.lorvetra.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.lorvetra.R;

import app.lorvetra.image.ImageTarget;
import app.lorvetra.image.SkewableImageView;
import app.lorvetra.page.EmptyLogger;
import app.lorvetra.page.LoggerHolder;
import ui.skew.Skewable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ImageSlider extends RelativeLayout implements Skewable {

    /**
     * Pages are ImageTarget objects. Views removed by destroyItem are parked in recycledViews, and
     * instantiateItem reuses them oldest first.
     */
    public static class ImagePagerAdapter extends PagerAdapter {

        public final LinkedList<ImageTarget> recycledViews;
        /**
         * Replaced by setImageUrls only when the contents differ.
         */
        public List<String> urls;

        public ImagePagerAdapter(@NonNull List<String> urls) {
            this.urls = urls;
            recycledViews = new LinkedList<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageTarget target = (ImageTarget) object;
            // The view leaves the container, but the target is kept for a later page instead of
            // being dropped.
            container.removeView(target.getImageView());
            recycledViews.add(target);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager discard and re-create every page on
            // notifyDataSetChanged. This is how a changed URL list reaches pages already shown.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageTarget target;
            if (recycledViews.isEmpty()) {
                Context context = container.getContext();
                // A default EmptyLogger is installed when none is set, so LoggerHolder.instance is
                // non-null before a new view is created.
                if (LoggerHolder.instance == null) {
                    LoggerHolder.instance = new EmptyLogger();
                }
                Objects.requireNonNull(LoggerHolder.instance);
                target = new SkewableImageView(context);
            } else {
                target = recycledViews.removeFirst();
            }
            // The URL is set on reused targets too, replacing whatever image they last showed.
            target.setImageUrl(urls.get(position));
            container.addView(target.getImageView());
            return target;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // ViewPager matches page views to keys by identity, so this holds only when the
            // ImageTarget returned by instantiateItem is itself the view it added.
            return view == object;
        }

    }

    public static final int defaultValue = 0;

    /**
     * Dot views in page order; empty when there are more than 10 pages.
     */
    public final List<ImageView> dots = new ArrayList<>();
    /**
     * Skew angles in degrees, applied in onDraw.
     */
    public float skewY;
    public float skewX;

    @ColorInt
    public int dotColor;
    @ColorInt
    public int currentDotColor;
    /**
     * Shared ovals for the selected dot and the other dots, created on the first nonzero color.
     */
    public GradientDrawable currentDotDrawable;
    public GradientDrawable dotDrawable;
    public LinearLayout dotsContainer;
    public ViewPager viewPager;
    /**
     * 8 dp in pixels, the width and height of each colored oval.
     */
    public int dotSize;

    public ImageSlider(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.lorvetra_slider_layout, this);
        dotsContainer = findViewById(R.id.dots_container);
        viewPager = findViewById(R.id.slider_pager);
        viewPager.addOnPageChangeListener(new PageChangeForwarder(this));
        dotSize = (int) UIUtils.dip2Px(context, 8);
    }


    private void setDots(int count) {
        // When the count equals the current dot count, the views are kept and only repainted.
        if (dots.size() != count) {
            dotsContainer.removeAllViews();
            dots.clear();
            // Above 10 pages no dots are shown: with 12 URLs the row is cleared and stays empty,
            // and selectDot then has nothing to paint.
            if (count > 10) {
                return;
            }
            int padding = (int) UIUtils.dip2Px(getContext(), 6);
            // One listener serves all dots. indexOf finds which dot was tapped, and the pager
            // jumps to that page, which reselects the dot through PageChangeForwarder.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(dots.indexOf(view));
                }
            };
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(padding, padding, padding, padding);
                dot.setOnClickListener(clickListener);
                dotsContainer.addView(dot);
                dots.add(dot);
            }
        }
        // Selection follows the pager's current item rather than resetting to 0.
        selectDot(viewPager.getCurrentItem());
    }

    /**
     * The selected index is not stored here, so callers pass the pager's item each time.
     */
    public final void selectDot(int position) {
        for (int j = 0; j < dots.size(); j++) {
            ImageView dot = dots.get(j);
            if (j == position) {
                if (currentDotColor != 0) {
                    dot.setImageDrawable(currentDotDrawable);
                } else {
                    dot.setImageResource(R.drawable.lorvetra_slider_dot_selected);
                }
            } else {
                if (dotColor != 0) {
                    dot.setImageDrawable(dotDrawable);
                } else {
                    dot.setImageResource(R.drawable.lorvetra_slider_dot_unselected);
                }
            }
        }
    }

    public float getSkewX() {
        return skewX;
    }

    public float getSkewY() {
        return skewY;
    }

    @NonNull
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: a skewX of 45 gives a factor of tan 45° = 1, so a point 10 px down also shifts
        // 10 px right. When both angles are 0 the call is skipped.
        if (skewX != 0 || skewY != 0) {
            // Stored degrees are converted to tangent factors before skewing.
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        super.onDraw(canvas);
    }

    public void setCurrentDotColor(@ColorInt int currentDotColor) {
        this.currentDotColor = currentDotColor;
        // Zero makes selectDot use the resource drawables; the existing oval is kept for a later
        // nonzero color.
        if (currentDotColor == 0) {
            return;
        }
        if (currentDotDrawable == null) {
            currentDotDrawable = new GradientDrawable();
            currentDotDrawable.setShape(GradientDrawable.OVAL);
            currentDotDrawable.setColor(currentDotColor);
            currentDotDrawable.setSize(dotSize, dotSize);
        } else {
            currentDotDrawable.setColor(currentDotColor);
        }
        // Repaints at once so the new color shows without waiting for a page change.
        selectDot(viewPager.getCurrentItem());
    }

    public void setDotColor(@ColorInt int dotColor) {
        this.dotColor = dotColor;
        if (dotColor == 0) {
            return;
        }
        if (dotDrawable == null) {
            dotDrawable = new GradientDrawable();
            dotDrawable.setShape(GradientDrawable.OVAL);
            dotDrawable.setColor(dotColor);
            dotDrawable.setSize(dotSize, dotSize);
        } else {
            dotDrawable.setColor(dotColor);
        }
        selectDot(viewPager.getCurrentItem());
    }

    /**
     * A null list removes the adapter and clears the dots.
     */
    public void setImageUrls(List<String> imageUrls) {
        if (imageUrls != null) {
            if (viewPager.getAdapter() != null) {
                ImagePagerAdapter adapter = ((ImagePagerAdapter)viewPager.getAdapter());
                // Compares element by element with TextUtils.equals, which treats two null entries
                // as equal. Only a difference in size or in some entry triggers
                // notifyDataSetChanged, so passing an equal list keeps the loaded pages.
                boolean eq = adapter.urls.size() == imageUrls.size();
                for (int i = 0; eq && i < adapter.urls.size(); i++) {
                    if (!TextUtils.equals(adapter.urls.get(i), imageUrls.get(i))) {
                        eq = false;
                    }
                }
                if (!eq) {
                    // The adapter holds a reference to the caller's list rather than a copy.
                    adapter.urls = imageUrls;
                    adapter.notifyDataSetChanged();
                }
            } else {
                ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls);
                viewPager.setAdapter(adapter);
            }
            // Dots are rebuilt or repainted for the new page count.
            setDots(imageUrls.size());
        } else {
            viewPager.setAdapter(null);
            setDots(0);
        }
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
        // invalidate schedules a redraw so onDraw applies the new angle.
        invalidate();
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
