/*
 * Shows custom-layout toasts, one at a time, from any thread. The public overloads turn resource
 * ids into text and icons and fill in the default duration. All of them end in showToastInner,
 * which posts the work to the main looper. There the previous toast is cancelled, a layout is
 * inflated according to a settings flag, and text, icon, width, colors and an optional icon
 * animation are applied. The new toast is then stored and shown. cancel() is posted through the
 * same handler, so it runs in order with pending shows.
 */
package com.bytedance.ugc.utility.Toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ugc.utility.R;
import com.ss.android.common.lab.IUIConsistencySettings;

public class ToastUtils {

    /**
     * mToast is read and written only in runnables posted here, so all toast state stays on the
     * main thread.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The last toast shown. It is replaced on every show and cancelled before the next one
     * appears.
     */
    private static SuperToast mToast;
    /**
     * Default duration for most overloads, handed straight to Toast.setDuration.
     */
    private static final int LENGTH_WITH_ICON = 2500;

    private ToastUtils() {

    }

    /**
     * Posting keeps the cancel behind show requests already queued, so those still appear
     * afterwards. A null mToast means nothing was shown yet.
     */
    public static void cancel(){
        sMainHandler.post(new Runnable(){
            public void run() {
                if(mToast != null)
                    mToast.cancel();
            }
        });
    }

    public static void showLongToast(Context context, @StringRes int resId) {
        if (context == null)
            return;
        // An id of 0 or below shows an empty message instead of looking up a string.
        showLongToast(context, resId > 0 ? context.getString(resId) : "");
    }

    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, resId, 0);
    }

    public static void showToast(Context context, @StringRes int resId, @DrawableRes int iconId) {
        showToast(context, resId, iconId, LENGTH_WITH_ICON);
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, LENGTH_WITH_ICON);
    }

    public static void showToast(Context context, String text, Drawable icon) {
        showToastWithDuration(context, text, icon, LENGTH_WITH_ICON);
    }

    public static void showToast(Context context, @StringRes int resId, @DrawableRes int iconId, int duration) {
        if (context == null) {
            return;
        }
        // An icon id of 0 or below means no icon.
        showToastWithDuration(context, resId > 0 ? context.getString(resId) : "", iconId > 0 ? context.getResources().getDrawable(iconId) : null, duration);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        showToastWithDuration(context, text, null, duration);
    }

    public static void showToastWithDuration(Context context, String text, Drawable icon, int duration) {
        // A maxWidth of -1 leaves the text width unbounded, since only positive values are
        // applied.
        showToastInner(context, text, icon, duration, 0, 0, -1);
    }

    public static void showToastWithDuration(Context context, String text, Drawable icon, int duration, int maxWidth) {
        showToastInner(context, text, icon, duration, 0, 0, maxWidth);
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastWithBg(Context context, @StringRes  int resId, @ColorRes int bgColor) {
        if (context == null)
            return;
        // Duration 0 is Toast.LENGTH_SHORT. Unlike the other overloads, only an id of exactly 0
        // gives empty text.
        showToastInner(context, resId != 0 ? context.getString(resId) : "", null, 0, bgColor, 0, -1);
    }

    public static void showToastWithBg(Context context, String text, @ColorRes int bgColor) {
        showToastInner(context, text, null, 0, bgColor, 0, -1);
    }

    private static void showToastInner(final Context context, final String text
            , final Drawable icon, final int duration,
            final @ColorRes int bgColor,
            final @ColorRes int textColor, final int maxWidth) {
        if (context == null)
            return;
        // The runnable uses only the application context, so the posted task keeps no reference to
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancels the earlier toast so a new request replaces the one on screen.
                if (mToast != null) {
                    mToast.cancel();
                }
                SuperToast newToast = new SuperToast(appContext);
                View toastView;
                // The new-toast-style flag picks the layout and background and also gates the icon animation
                // below; both checks must agree.
                if (SettingsManager.obtain(IUIConsistencySettings.class).getBaseToastConfig().isNewToastStyle()) {
                    toastView = View.inflate(appContext, R.layout.ugc_utility_popup_toast_test, null);
                    toastView.setBackgroundResource(R.drawable.ugc_utility_bg_slide_hint_test);
                } else {
                    toastView = View.inflate(appContext, R.layout.ugc_utility_popup_toast, null);
                    toastView.setBackgroundResource(R.drawable.ugc_utility_bg_slide_hint);
                }

                // Hidden here and shown again below only when an icon was given.
                toastView.findViewById(R.id.media_chooser_icon).setVisibility(View.GONE);
                newToast.setView(toastView);
                TextView messageTextView = (TextView) toastView.findViewById(R.id.media_chooser_text);
                if (maxWidth > 0) {
                    messageTextView.setMaxWidth(maxWidth);
                }

                messageTextView.setText(text);
                newToast.setDuration(duration);

                // Stored before show so a later cancel() or show call can cancel this toast.
                mToast = newToast;
                mToast.setGravityNoOffset(Gravity.CENTER);

                Toast toast = mToast;
                Drawable icon1 = icon;
                // Throws RuntimeException if the toast has no view or the layout has no icon view.
                View toastView1 = toast.getView();
                if (toastView1 == null) {
                    throw new RuntimeException("This Toast was not created with Toast.makeText()");
                }
                ImageView lImage = (ImageView) toastView1.findViewById(R.id.media_chooser_icon);
                if (lImage == null) {
                    throw new RuntimeException("This Toast was not created with Toast.makeText()");
                }
                lImage.setImageDrawable(icon1);
                lImage.setVisibility(icon1 == null ? View.GONE : View.VISIBLE);

                // Scales the icon from 0 to 1 on both axes over 500 ms with factor 0.78, so it
                // pops in with a damped overshoot.
                if (SettingsManager.obtain(IUIConsistencySettings.class).getBaseToastConfig().isNewToastStyle()) {
                    AnimatorSet set = new AnimatorSet();
                    ValueAnimator scaleX = ObjectAnimator.ofFloat(lImage, "scaleX", 0, 1).setDuration(500);
                    scaleX.setInterpolator(new SpringInterpolator(0.78f));
                    ValueAnimator scaleY = ObjectAnimator.ofFloat(lImage, "scaleY", 0, 1).setDuration(500);
                    scaleY.setInterpolator(new SpringInterpolator(0.78f));
                    set.play(scaleX).with(scaleY);
                    set.start();
                }

                // A non-zero color resource replaces the layout's background drawable with a flat
                // color.
                if(bgColor != 0)
                    mToast.getView().setBackgroundColor(appContext.getResources().getColor(bgColor));
                if (textColor != 0)  {
                    // Only applied when the layout contains a TextView with android.R.id.message.
                    View toastMessage = mToast.getView().findViewById(android.R.id.message);
                    if(toastMessage instanceof TextView)
                        ((TextView) toastMessage).setTextColor(appContext.getResources().getColor(textColor));
                }

                mToast.show();
            }
        });
    }

}
