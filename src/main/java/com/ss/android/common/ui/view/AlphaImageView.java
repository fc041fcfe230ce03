/*
 * Image view that tints itself with a semi-transparent white color filter while pressed and
 * removes it on release, giving touch feedback without extra drawables.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AlphaImageView extends AppCompatImageView {

    private static final float M_ALPHA = 0.5F;

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The tint follows every pressed change, and releasing clears any color filter on this
        // view, not only the press tint.
        if (pressed) {
            setColorFilter(Color.argb(0x7F, 0xFF, 0xFF, 0xFF));
        } else {
            clearColorFilter();
        }
    }

}
