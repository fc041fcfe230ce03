/*
 * Static helpers for views and display strings: they find the Activity behind a View or Context by
 * unwrapping ContextWrapper chains, and shorten a TextView to a line count with a trailing
 * ellipsis once it is laid out. Others turn counts and distances into short text through string
 * resources, highlight every case-insensitive keyword match, measure how much of a view's height
 * is on screen, and report calls made off the main thread. The class keeps no fields beyond a
 * constant and cannot be instantiated, so the methods do not depend on one another's call order.
 */
package com.bytedance.article.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.component.silkroad.kjeragbolten.utils.R;

import app.util2.StringLogUtils;

import java.util.Locale;

import org.json.JSONObject;

public final class ViewBaseUtils {

    /**
     * isPad requires a screen width strictly greater than this, so a width of exactly 1080 is not
     * treated as a pad.
     */
    public static final int SCREEN_WIDTH_THRESHOLD_FOR_PAD = 1080;

    private ViewBaseUtils() {

    }

    public static Drawable getDrawable(Resources res, @DrawableRes int id) {
        // A null Resources yields null instead of an exception, and the drawable is loaded with a
        // null theme.
        if (res == null) {
            return null;
        }
        return res.getDrawable(id, null);
    }

    public static Activity getActivity(View view) {
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }
        return getActivity(context);
    }

    public static Activity getActivity(Context context) {
        // Unwraps base contexts one level per pass until an Activity appears; a null context, or
        // one that is neither an Activity nor a ContextWrapper, ends the walk with null, and the
        // second case also logs a warning.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity)context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper)context).getBaseContext();
            } else {
                Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
                break;
            }
        }
        return null;
    }

    /**
     * 修改TextView显示的内容, 末尾展示省略号
     *
     * @param textView 被修改的View
     * @param maxLine  初始化显示的最大行数
     */
    public static void ellipseTextView(final TextView textView, final int maxLine) {
        // The truncation waits for the next pre-draw pass because getLayout has no line data
        // before layout; the listener is also kept under a view tag, which it clears again when it
        // runs.
        if (textView == null || maxLine < 0) {
            return;
        }
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs once; otherwise the setText below
                // would lead to another pre-draw pass that truncates the already shortened text
                // again.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                textView.setTag(R.id.tag_pre_on_draw_listener, null);
                Layout layout = textView.getLayout();
                if (layout == null || layout.getLineCount() < maxLine) {
                    return true;
                }
                // Exactly maxLine lines with no ellipsis on the last line already fit, so nothing
                // is cut.
                if (layout.getLineCount() == maxLine && layout.getEllipsisStart(maxLine - 1) == 0) {
                    return true;
                }
                int lineEnd = layout.getLineEnd(maxLine - 1);
                CharSequence text = textView.getText();
                // Cuts at the end of line maxLine, minus two characters for the ellipsis: a
                // lineEnd of 40 keeps characters 0 to 37 and appends U+2026; a lineEnd of 2 or
                // less falls back to the full text length.
                if (lineEnd <= 2) {
                    lineEnd = text.length();
                }
                CharSequence subText = text.subSequence(0, lineEnd - 2);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(subText);
                spannableBuilder.append('\u2026');
                textView.setText(spannableBuilder);
                // Returning false cancels this draw, so the view is drawn on a later pass with the
                // shortened text.
                return false;
            }
        };
        textView.getViewTreeObserver().addOnPreDrawListener(listener);
        textView.setTag(R.id.tag_pre_on_draw_listener, listener);
    }

    public static boolean isTextLastLineWithExtraSpace() {
        return false;
    }

    public static String getDisplayCount(int count) {
        // 一万及以上以"万"为单位显示，保留一位小数（小数为0时省略）
        if (count >= 10000) {
            // Example: 12345 becomes 1.2345, formatted as 1.2 and suffixed with 万; the decimal
            // separator follows the default locale.
            String result = String.format(Locale.getDefault(), "%.1f", count * 1.0 / 10000);
            if ('0' == StringLogUtils.charFromEnd(result, 1)) {
                return result.substring(0, result.length() - 2) + "万";
            }
            return StringLogUtils.concatStrings(result, "万");
        }
        return String.valueOf(count);
    }

    public static int getDisplayCommentCount(int count) {
        // Caps large counts at 99999; zero and negative counts pass through unchanged.
        return count > 99999 ? 99999 : count;
    }

    public static int getHeightVisiblePercent(View v) {
        // Null, non-visible and unmeasured views, and a visible rect whose top lies outside 0 to
        // height-1, all give 0; otherwise the visible rect's bottom and top, 100 and the full
        // height go to StringLogUtils.computeScaledDifference.
        if (v == null) {
            return 0;
        }
        if (v.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int height = v.getHeight();
        if (height <= 0) {
            return 0;
        }
        Rect visibleRect = new Rect();
        v.getLocalVisibleRect(visibleRect);
        if (visibleRect.top < 0 || visibleRect.top >= height) {
            return 0;
        }
        return StringLogUtils.computeScaledDifference(visibleRect.bottom, visibleRect.top, 100, height);
    }
    public static String getDiggText(int count) {
        // Zero or negative counts show the fixed label instead of a number.
        return count > 0 ? getDisplayCount(count) : "赞";
    }

    public static boolean isPad(Context context) {
        return context != null && UIUtils.getScreenWidth(context) > SCREEN_WIDTH_THRESHOLD_FOR_PAD;
    }

    public static String getDisplaySubscribeCount(@NonNull Context context, int num) {
        // Despite @NonNull, a null context returns null; the count goes through the int overload
        // of getDisplayCount before it is put into the subscribe_count_info string.
        if (context == null) {
            return null;
        }
        String cntString = getDisplayCount(num);
        String text = context.getString(R.string.subscribe_count_info, cntString);
        return text;
    }

    public static boolean isInListViewTop(AdapterView adapterView) {
        // True for a null view, a view with no children, or a first child at adapter position 0 or
        // lower whose top edge is exactly 0; a first child scrolled partly out of view gives
        // false.
        return adapterView == null || adapterView.getChildCount() <= 0
                || (adapterView.getFirstVisiblePosition() <= 0
                && adapterView.getChildAt(0) != null && adapterView.getChildAt(0).getTop() == 0);
    }

    public static void setBackgroundAlpha(View view, int alpha) {
        if (view == null) {
            return;
        }

        Drawable drawable = view.getBackground();
        if (drawable == null) {
            return;
        }
        drawable.setAlpha(alpha);
    }

    public static void stopAndClearAnimation(View target) {
        if (target != null && target.getAnimation() != null) {
            Animation animation = target.getAnimation();
            // Only animations without fill enabled are cancelled, but any attached animation is
            // cleared from the view.
            if (!animation.isFillEnabled()) {
                animation.cancel();
            }
            target.clearAnimation();
        }
    }

    public static String getDisplayCount(@NonNull String num, @NonNull Context context) {
        String result;
        // Despite @NonNull, empty text or a null context returns null.
        if (TextUtils.isEmpty(num) || context == null) {
            return null;
        }
        // Strings of ten or more characters skip parsing and use the billion format with a
        // substring taken by StringLogUtils; shorter strings that fail to parse give "0".
        if (num.length() >= 10) {
            result = String.format(Locale.US, context.getString(R.string.ui_view_count_string_billion), StringLogUtils.substringFromEnd(num, -8, 0));
            return result;
        }
        int data;
        try {
            data = Integer.parseInt(num);
        } catch (Exception e) {
            return "0";
        }
        if (data < 10000) {
            // The original string is returned, so forms that parseInt accepts, such as leading
            // zeros, are shown unchanged.
            return num;
        } else if (data >= 10000 && data < 100000) {
            // Example: 23456 has tail 3456, so the format gets 2 and 3; 20500 has tail 500, below
            // 1000, and gets only 2.
            int tail = data % 10000;
            if (tail == 0) {
                result = String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), data / 10000);
                return result;
            } else if (tail < 1000) {
                result = String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), data / 10000);
                return result;
            } else {
                result = String.format(Locale.US, context.getString(R.string.ui_view_count), data / 10000, tail / 1000);
                return result;
            }
        } else if (data >= 100000 && data < 100000000) {
            // Only whole ten-thousands are shown here, so 1234567 passes 123.
            result = String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), data / 10000);
            return result;
        } else {
            // Ten-character strings were handled above, so this branch sees nine-digit values;
            // 350000000 has tail 50000000, so the format gets 3 and 5.
            int tail = data % 100000000;
            if (tail == 0) {
                result = String.format(Locale.US, context.getString(R.string.ui_view_count_when_billion), data / 100000000);
                return result;
            } else if (tail < 10000000) {
                result = String.format(Locale.US, context.getString(R.string.ui_view_count_when_billion), data / 100000000);
                return result;
            } else {
                result = String.format(Locale.US, context.getString(R.string.ui_view_count_billion), data / 100000000, tail / 10000000);
                return result;
            }
        }
    }

    /**
     * 计算距离
     *
     * @param distance 米为单位距离
     * @param context
     * @return
     */
    public static String getDistance(@NonNull String distance, @NonNull Context context) {
        // Despite @NonNull, empty input or a null context gives null, while text that does not
        // parse gives an empty string.
        if (TextUtils.isEmpty(distance) || context == null) {
            return null;
        }

        String result = "";
        int disDown;

        try {
            disDown = Integer.parseInt(distance);
        } catch (Exception e) {
            return "";
        }

        //公里
        if (distance.length() >= 6) {
            result = String.format(Locale.US, context.getString(R.string.hotsoon_tab_count_string_kilometer), disDown / 1000);
            return result;
        } else if (distance.length() >= 3 && distance.length() < 6) {
            // 保留一位小数（余数为0的则进行省略）
            int tail = disDown % 1000;
            if (tail == 0) {//当小数为0时
                result = String.format(Locale.US, context.getString(R.string.hotsoon_tab_count_string_kilometer), disDown / 1000);
            } else {
                result = String.format(Locale.US, context.getString(R.string.hotsoon_tab_count_when_kilometer), disDown / 1000, tail / 100);
            }
        } else {
            result = String.format(Locale.US, context.getString(R.string.hotsoon_tab_count_string_metre), disDown);
        }
        return result;
    }


    /**
     * 根据关键字进行高亮显示
     *
     * @param string
     * @param keyWord
     */
    @SuppressLint("DefaultLocale")
    public static CharSequence highlightText(@NonNull String string, @NonNull String keyWord) {
        // The keyword is checked first, so an empty keyword returns the text even when the text is
        // empty; only a non-empty keyword with empty text gives null.
        if (TextUtils.isEmpty(keyWord)) {
            return string;
        }
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // Both strings are lowercased in the default locale, and the match positions are used as
        // spans on the original text.
        int startIndex = string.toLowerCase(Locale.getDefault()).indexOf(
                keyWord.toLowerCase(Locale.getDefault()));
        // match nothing
        if (startIndex < 0) {
            return string;
        }

        SpannableString highlighted = new SpannableString(string);
        while (startIndex >= 0) {
            highlighted.setSpan(new ForegroundColorSpan(0xffcf5445),
                    startIndex, startIndex + keyWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so overlapping matches are skipped:
            // "aa" in "aaa" marks only positions 0 to 2.
            startIndex = string.toLowerCase(Locale.getDefault()).indexOf(
                    keyWord.toLowerCase(Locale.getDefault()),
                    startIndex + keyWord.length());
        }
        return highlighted;
    }

    public static void checkUIThread() {
        // Off the main thread, the exception goes to Logger.throwException first; only if that
        // call returns are its concatenated stack frames sent as "stack" with the thread_check
        // monitor event.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            RuntimeException exception = new RuntimeException("This method should be run in UI thread.");
            Logger.throwException(exception);
            JSONObject params = new JSONObject();
            try {
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] traces = exception.getStackTrace();
                for (StackTraceElement trace : traces) {
                    sb.append(trace.toString());
                }
                params.put("stack", sb.toString());
            } catch (Exception err) {
                err.printStackTrace();
            }
            MonitorToutiao.monitorLogSend("thread_check", params);
        }
    }

    /**
     * 判断 ImageView 是否需要重置占位图
     */
    public static boolean needResetPlaceholder(@NonNull ImageView imageView, boolean isNightMode) {
        // Despite @NonNull, a null view gives false.
        if (imageView == null) {
            return false;
        }

        // A reset is needed when the tag is missing or holds a Boolean different from the
        // requested night mode.
        return !Boolean.valueOf(isNightMode).equals(imageView.getTag(R.id.placeholder_drawable_night_mode));
    }

}
