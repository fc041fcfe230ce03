/*
 * Holds the state shared by the symbol-triggered indicators: a weakly held context, the EditText
 * being edited, the holder of its rich content, and the cursor index recorded when a symbol or
 * icon action starts. Subclasses react to a typed symbol in onInputRichSymbol.
 * getRichContentShowOffset combines the holder's rich content with that recorded index.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;

import java.lang.ref.WeakReference;

public abstract class BaseRichTextWatcherIndicator {
    public WeakReference<Context> mContextRef;
    public EditText mEditText;
    public IRichContentHolder mHolder;

    /**
     * Written by subclasses before each insertion. Read by getRichContentShowOffset, so it must be
     * set first.
     */
    public int mIndexWhenAtOrTopicIconClicked;

    public BaseRichTextWatcherIndicator(@NonNull Context context, @NonNull EditText editText, @NonNull IRichContentHolder holder) {
        mContextRef = new WeakReference<>(context);
        mEditText = editText;
        mHolder = holder;
    }

    public abstract void onInputRichSymbol(CharSequence s, int start, int before, int count);

    public int getRichContentShowOffset() {
        return RichContentShowOffsetUtils.getRichContentShowOffset(mHolder.getRichContent(), mIndexWhenAtOrTopicIconClicked);
    }
}
