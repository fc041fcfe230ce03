/*
 * Finds bracketed emoji codes such as "[abc]" in text and turns them into centered image spans.
 * EmojiManager resolves each code to an id. A negative id means the code is skipped, a positive id
 * is a drawable resource, and zero means EmojiManager supplies the Drawable itself. countEmojis
 * applies only the id test. The two create methods first strip old EmojiCenterImageSpans, then
 * attach new spans sized by getEmojiHeight and getEmojiWidth.
 */
package app.emoji2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.ss.android.emoji.view.EmojiCenterImageSpan;

import app.emoji.EmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpans {
    /**
     * Matches one or more ASCII letters, digits or CJK unified ideographs inside square brackets.
     * "[ok1]" matches; "[]" and "[a b]" do not.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");

    /**
     * Counts codes with an id of 0 or more, even if their drawable later turns out to be null.
     * Returns 0 when the text or the context is null.
     */
    public static int countEmojis(Context context, CharSequence charSequence) {
        if (charSequence != null && context != null) {
            int emojiCount = 0;
            Matcher matcher = EMOJI_PATTERN.matcher(charSequence);

            while(matcher.find()) {
                String value = matcher.group();
                int id = EmojiManager.getInstance(context).getDrawableIdByValue(value);
                if (id >= 0) {
                    ++emojiCount;
                }
            }

            return emojiCount;
        } else {
            return 0;
        }
    }

    public static SpannableString createEmojiString(Context context, CharSequence charSequence, float emojiSize, boolean awemeDensityEnabled) {
        if (charSequence != null && context != null) {
            int start;
            int limit;
            if (charSequence instanceof Spannable) {
                Spannable spannable = (Spannable)charSequence;
                start = 0;
                limit = charSequence.length();
                // Old emoji spans are removed from the caller's own Spannable, so the input
                // changes in place and rebuilding the same text does not stack spans.
                EmojiCenterImageSpan[] centerImageSpans = spannable.getSpans(start, limit, EmojiCenterImageSpan.class);
                if (centerImageSpans != null && centerImageSpans.length > 0) {
                    int i = 0;

                    for(int length = centerImageSpans.length; i < length; ++i) {
                        EmojiCenterImageSpan span = centerImageSpans[i];
                        spannable.removeSpan(span);
                    }
                }
            }

            // valueOf returns the same object when the input is already a SpannableString and
            // makes a copy otherwise.
            SpannableString spannableString = SpannableString.valueOf(charSequence);
            Matcher matcher = EMOJI_PATTERN.matcher(charSequence);

            while(true) {
                String value;
                int drawableId;
                // 正数为资源 id，0 表示由 EmojiManager 提供 Drawable，负数跳过
                do {
                    // Returns once no further code is found, so text without codes comes back
                    // without emoji spans.
                    if (!matcher.find()) {
                        return spannableString;
                    }

                    value = matcher.group();
                    start = matcher.start();
                    limit = matcher.end();
                    drawableId = EmojiManager.getInstance(context).getDrawableIdByValue(value);
                } while(drawableId < 0);

                Drawable drawable;
                if (drawableId > 0) {
                    drawable = context.getResources().getDrawable(drawableId);
                } else {
                    drawable = EmojiManager.getInstance(context).getDrawableByValue(value);
                }

                // A null drawable leaves that code as plain text.
                if (drawable != null) {
                    // With emojiSize 40 and a 64x48 drawable, the height is 40 and the width is
                    // 40*64/48 = 53.33, which rounds to 53; adding 0.5 before the cast rounds to
                    // the nearest integer.
                    int rawWidth = (int)(getEmojiWidth(emojiSize, drawable, awemeDensityEnabled) + 0.5F);
                    int rawHeight = (int)(getEmojiHeight(emojiSize, awemeDensityEnabled) + 0.5F);
                    drawable.setBounds(0, 0, rawWidth, rawHeight);
                    EmojiCenterImageSpan span = new EmojiCenterImageSpan(drawable);
                    span.mMarginLeft = 2;
                    span.mMarginRight = 2;
                    spannableString.setSpan(span, start, limit, 33);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Works the same way as createEmojiString but returns a SpannableStringBuilder, so callers can
     * keep editing the result.
     */
    public static SpannableStringBuilder createEmojiBuilder(Context context, CharSequence charSequence, float emojiSize, boolean awemeDensityEnabled) {
        if (charSequence != null && context != null) {
            int start;
            int end;
            if (charSequence instanceof Spannable) {
                Spannable spannable = (Spannable)charSequence;
                start = 0;
                end = charSequence.length();
                EmojiCenterImageSpan[] centerImageSpans = spannable.getSpans(start, end, EmojiCenterImageSpan.class);
                if (centerImageSpans != null && centerImageSpans.length > 0) {
                    int i = 0;

                    for(int length = centerImageSpans.length; i < length; ++i) {
                        EmojiCenterImageSpan centerImageSpan = centerImageSpans[i];
                        spannable.removeSpan(centerImageSpan);
                    }
                }
            }

            // Returns the input itself when it is already a SpannableStringBuilder; otherwise it
            // makes a copy.
            SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(charSequence);
            Matcher matcher = EMOJI_PATTERN.matcher(charSequence);

            while(true) {
                String value;
                int resId;
                // 正数为资源 id，0 表示由 EmojiManager 提供 Drawable，负数跳过
                do {
                    if (!matcher.find()) {
                        return spannableString;
                    }

                    value = matcher.group();
                    start = matcher.start();
                    end = matcher.end();
                    resId = EmojiManager.getInstance(context).getDrawableIdByValue(value);
                } while(resId < 0);

                Drawable drawable;
                if (resId > 0) {
                    drawable = context.getResources().getDrawable(resId);
                } else {
                    drawable = EmojiManager.getInstance(context).getDrawableByValue(value);
                }

                if (drawable != null) {
                    int rawWidth = (int)(getEmojiWidth(emojiSize, drawable, awemeDensityEnabled) + 0.5F);
                    int rawHeight = (int)(getEmojiHeight(emojiSize, awemeDensityEnabled) + 0.5F);
                    drawable.setBounds(0, 0, rawWidth, rawHeight);
                    EmojiCenterImageSpan span = new EmojiCenterImageSpan(drawable);
                    span.mMarginLeft = 2;
                    span.mMarginRight = 2;
                    spannableString.setSpan(span, start, end, 33);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps the drawable's aspect ratio by multiplying the height by intrinsic width over
     * intrinsic height.
     */
    public static float getEmojiWidth(float emojiSize, Drawable drawable, boolean awemeDensityEnabled) {
        return getEmojiHeight(emojiSize, awemeDensityEnabled) * ((float)drawable.getIntrinsicWidth() / ((float)drawable.getIntrinsicHeight() + 0.0F));
    }

    /**
     * Both branches return emojiSize unchanged, so a size of 40 gives 40 whatever the flag is.
     */
    public static float getEmojiHeight(float emojiSize, boolean awemeDensityEnabled) {
        float height;
        if(awemeDensityEnabled) {
            height = emojiSize - 0.0F + 0.0F;
        } else {
            height = emojiSize;
        }

        return height;
    }

}
