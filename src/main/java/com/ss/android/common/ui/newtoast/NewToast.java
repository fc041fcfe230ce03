/*
 * Shows toasts whose view is a ToastView wrapped in a FrameLayout, so the FrameLayout.LayoutParams
 * set by ToastView.setType apply to it. The static showToast calls build a fresh, centred, short
 * toast on each call. An instance instead collects type and text through chained setters and shows
 * them once.
 */
package com.ss.android.common.ui.newtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

public class NewToast {
    //type：文案1行，2行，纯loading，loading+文案，打勾+文案

    private ToastView mToastView;
    private Toast mToast;
    private FrameLayout mFrameLayout;

    public NewToast(Context context) {
        mToastView = new ToastView(context);
        mToast = new Toast(context);
        mFrameLayout = new FrameLayout(context);
    }

    private static void innerShowTost(Context context, ToastView.TYPE type, CharSequence text1, CharSequence text2) {
        Toast toast = new Toast(context);

        FrameLayout frameLayout = new FrameLayout(context);

        ToastView toastView = new ToastView(context);
        // Type is set before text because the two-line setText fills the second line only when the
        // type is already DOUBLELINE_TEXT.
        toastView.setType(type);
        if (type == ToastView.TYPE.DOUBLELINE_TEXT) {
            toastView.setText(text1, text2);
        } else {
            toastView.setText(text1);
        }

        frameLayout.addView(toastView);

        toast.setView(frameLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, ToastView.TYPE type, CharSequence text) {
        innerShowTost(context, type, text, null);
    }

    public static void showToast(Context context, ToastView.TYPE type, CharSequence text1, CharSequence text2) {
        innerShowTost(context, type, text1, text2);
    }

    public NewToast setToastText(CharSequence text) {
        mToastView.setText(text);
        return this;
    }

    /**
     * Call setToastType(DOUBLELINE_TEXT) first, otherwise text2 is dropped.
     */
    public NewToast setToastText(CharSequence text1, CharSequence text2) {
        mToastView.setText(text1, text2);
        return this;
    }

    public NewToast setToastTextColor(int color) {
        mToastView.setTextColor(color);
        return this;
    }

    public NewToast setToastTextSize(float size) {
        mToastView.setTextSize(size);
        return this;
    }

    public NewToast setToastType(ToastView.TYPE type) {
        mToastView.setType(type);
        return this;
    }

    public void show() {
        // Adds the held view to the held layout, so a second show on the same instance would add a
        // view that already has a parent, which Android rejects. No gravity or duration is set
        // here, so the Toast defaults apply.
        mFrameLayout.addView(mToastView);

        mToast.setView(mFrameLayout);
        mToast.show();
    }
}
