/*
 * A text view that passes every text it receives through EmojiSpans.createEmojiString at the
 * current text size, with the flag set to true.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.emoji2.EmojiSpans;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence charSequence, BufferType type) {
        CharSequence result = EmojiSpans.createEmojiString(getContext(),
                charSequence, getTextSize(), true);
        super.setText(result, type);
    }

    @Override
    public void setTextSize(int unit, float size) {
        float sizeBeforeSet = getTextSize();
        super.setTextSize(unit, size);

        float sizeAfterSet = getTextSize();
        // Sizes are compared in pixels, so a size given in another unit that resolves to the same
        // pixels causes no rebuild.
        if (sizeBeforeSet != sizeAfterSet) {
            // setText converts the result again, so the existing text passes through the
            // conversion twice.
            setText(EmojiSpans.createEmojiString(getContext(), getText(), getTextSize(), true));
        }
    }
}
