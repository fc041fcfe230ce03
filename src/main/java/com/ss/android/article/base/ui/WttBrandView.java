/*
 * A horizontal LinearLayout that centers its children vertically and sizes itself to wrap its
 * content.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

//微头条品牌宣传

public class WttBrandView extends LinearLayout {
    public Context context;

    public WttBrandView(Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        // The context is kept in a public field for callers, in addition to being passed to the
        // superclass.
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);
    }
}
