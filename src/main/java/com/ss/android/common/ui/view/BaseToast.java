/*
 * Builds toasts from a custom inflated layout with a text field and an optional icon, whose look
 * depends on a settings flag. makeText picks the old or new layout and background, hides the icon
 * and sets text and duration. setIcon later shows the icon and, in the new style, springs it in
 * from zero scale. The flag is read on each call, so setIcon checks it again separately from
 * makeText.
 */
package com.ss.android.common.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.bytedance.component.silkroad.kjeragbolten.utils.R;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.common.lab.IUIConsistencySettings;

import com.bytedance.ugc.utility.Toast.SpringInterpolator;

public class BaseToast extends Toast {
    /**
     * Kept from the constructor so setIcon(int) can resolve drawable resources.
     */
    private Context mContext = null;
    private static final float SPRING_VALUE = 0.78f;
    private static final int ANIMATOR_TIME = 500;

    public BaseToast(Context context) {
        super(context);
        mContext = context;
    }

    private static boolean isNewToastStyle() {
        return SettingsManager.obtain(IUIConsistencySettings.class).getBaseToastConfig().isNewToastStyle();
    }

    public static BaseToast makeText(Context context, CharSequence s, int duration) {
        BaseToast result = new BaseToast(context);
        View v;
        if (isNewToastStyle()) {
            v = View.inflate(context, R.layout.popup_toast_test, null);
            v.setBackgroundResource(R.drawable.bg_slide_toast);
        } else {
            v = View.inflate(context, R.layout.popup_toast, null);
            v.setBackgroundResource(R.drawable.bg_slide_hint);
        }

        // The icon starts hidden so a text-only toast has no empty image slot; setIcon makes it
        // visible.
        v.findViewById(R.id.icon).setVisibility(View.GONE);
        result.setView(v);

        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(s);
        result.setDuration(duration);

        return result;
    }

    /**
     * One-argument overload that passes zero x and y offsets to the platform setGravity.
     */
    public void setGravity(int gravity) {
        super.setGravity(gravity, 0, 0);
    }

    public void setIcon(@DrawableRes int iconId) {
        setIcon(mContext.getResources().getDrawable(iconId));
    }

    public void setIcon(Drawable iconDrawable) {
        View v = getView();
        // Both checks require a view built by makeText here, since only those layouts are searched
        // for the icon id.
        if (v == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView icon = (ImageView) v.findViewById(R.id.icon);
        if (icon == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        icon.setImageDrawable(iconDrawable);
        // Passing null hides the icon again.
        icon.setVisibility(iconDrawable == null ? View.GONE : View.VISIBLE);

        if (isNewToastStyle()) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator animatorX = ObjectAnimator.ofFloat(icon, "scaleX", 0.0f, 1.0f).setDuration(ANIMATOR_TIME);
            animatorX.setInterpolator(new SpringInterpolator(SPRING_VALUE));
            ValueAnimator animatorY = ObjectAnimator.ofFloat(icon, "scaleY", 0.0f, 1.0f).setDuration(ANIMATOR_TIME);
            animatorY.setInterpolator(new SpringInterpolator(SPRING_VALUE));
            // Both axes scale together over 500 ms with the same spring interpolator, so the icon
            // grows evenly from nothing to full size.
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
        }
    }

    public static BaseToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
