/*
 * Shows one icon that scales and fades for a like effect, and can add itself to a parent layout.
 * The constructor loads the icon from iconRes and builds a 300 ms overshooting zoom-in. It also
 * builds a set that grows the icon to 150% while fading it over 100 ms. Each animation is handed
 * to a listener from app.ui.digg. addDiggAnimationView creates a hidden view, sizes it to its
 * measured size and stores that size in static fields shared by every instance.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.component.silk.road.mohist.base.view.R;

import app.ui.digg.DiggHideListener;
import app.ui.digg.DiggRestartListener;

/**
 * 点赞动画
 */
public class DiggAnimationView extends AppCompatImageView {
    /**
     * Because these are static, each addDiggAnimationView call overwrites them for all instances,
     * so the last view added sets them.
     */
    public static int viewWidth; //the imageview width

    public static int viewHeight; //the imageview height

    /**
     * Read by the constructor and by refreshDrawable, so a new value shows only after
     * refreshDrawable.
     */
    public int iconRes = R.drawable.add_all_dynamic;

    public ScaleAnimation zoomInAnimation;
    public ScaleAnimation zoomOutAnimation;
    public AlphaAnimation fadeAnimation;
    public AnimationSet animationSet; //动画集合

    /**
     * Filled with the default display's metrics during construction.
     */
    public DisplayMetrics displayMetrics;

    public OvershootInterpolator overshootInterpolator; //回弹动画插值器
    public LinearInterpolator linearInterpolator; //线性变化插值器

    /**
     * A FrameLayout built only from a Context, with no attributes or style.
     */
    public static class DiggFrameLayout extends FrameLayout {
        public DiggFrameLayout(Context context) {
            super(context, null, 0);
        }
    }

    public DiggAnimationView(Context context) {
        super(context);
        // Scales from zero to full size around the view centre.
        zoomInAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Grows to 150% around the centre while the fade in the same set runs.
        zoomOutAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        fadeAnimation = new AlphaAnimation(1f, 0f);

        animationSet = new AnimationSet(false);
        displayMetrics = new DisplayMetrics();
        overshootInterpolator = new OvershootInterpolator(2f);
        linearInterpolator = new LinearInterpolator();

        WindowManager wm = (WindowManager) context.getSystemService
                (Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        Resources resources = getContext().getResources();
        Drawable resource = null;
        if (resources != null) {
            resource = resources.getDrawable(iconRes, null);
        }
        setImageDrawable(resource);

        zoomInAnimation.setInterpolator(overshootInterpolator);
        zoomInAnimation.setDuration(300);

        zoomOutAnimation.setInterpolator(linearInterpolator);
        zoomOutAnimation.setDuration(100);

        fadeAnimation.setDuration(100);

        // Both parts last 100 ms, so the zoom-out and the fade finish together.
        animationSet.addAnimation(zoomOutAnimation);
        animationSet.addAnimation(fadeAnimation);

        zoomInAnimation.setAnimationListener(new DiggRestartListener(this));
        animationSet.setAnimationListener(new DiggHideListener(this));

    }

    @Keep
    public static DiggAnimationView addDiggAnimationView(ViewGroup viewGroup) {
        // Only these three layout types are accepted; any other parent gets null, and nothing is
        // added.
        boolean diggAnimationViewSucceddReg = viewGroup instanceof RelativeLayout || viewGroup instanceof LinearLayout
                || viewGroup instanceof FrameLayout;
        if (!diggAnimationViewSucceddReg) {
            return null;
        }
        DiggAnimationView diggAnimationView = new DiggAnimationView(viewGroup.getContext());
        diggAnimationView.setId(R.id.digg_animation_view);
        // GONE keeps the view out of a LinearLayout's flow; INVISIBLE hides it in the other
        // parents.
        if (viewGroup instanceof LinearLayout) {
            diggAnimationView.setVisibility(View.GONE);
        } else
            diggAnimationView.setVisibility(View.INVISIBLE);
        // Unspecified specs let the view take its drawable's own size; for example, a 48x48 px
        // icon measures 48x48, and the layout params get those numbers.
        diggAnimationView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = diggAnimationView.getMeasuredWidth();
        int height = diggAnimationView.getMeasuredHeight();
        viewWidth = width;
        viewHeight = height;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        viewGroup.addView(diggAnimationView, params);
        return diggAnimationView;
    }

    /**
     * Reloads whatever iconRes now holds; with no Resources, the view is left without an image.
     */
    public void refreshDrawable() {
        Resources resources = getContext().getResources();
        Drawable resource = null;
        if (resources != null) {
            resource = resources.getDrawable(iconRes, null);
        }
        setImageDrawable(resource);
    }
}
