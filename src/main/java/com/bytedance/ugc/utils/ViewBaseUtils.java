/*
 * Formats a view count into a short localized string, choosing a string resource by magnitude and
 * filling it with a whole part and at most one decimal digit, computed by integer division. The
 * int overload converts to a String and delegates, so both overloads share the same thresholds.
 */
package com.bytedance.ugc.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.ugc.util.R;

import app.util2.StringLogUtils;

import java.util.Locale;

public final class ViewBaseUtils {

  public static String getDisplayCount(int count, @NonNull Context context) {
    return getDisplayCount(String.valueOf(count), context);
  }

  public static String getDisplayCount(@NonNull String count, @NonNull Context context) {
    if (TextUtils.isEmpty(count) || null == context) {
      return null;
    }
    int length = count.length();
    // Ten or more digits are handled before parsing because such values may exceed an int; the
    // text passed to the billion resource comes from substringFromEnd with -8 and 0.
    if (length >= 10) {
      String tmp = StringLogUtils.substringFromEnd(count, -8, 0);
      return String.format(Locale.US,
          context.getString(R.string.ui_view_count_string_billion), tmp);
    }
    int countVal;
    try {
      countVal = Integer.parseInt(count);
    } catch (Exception e) {
      // Any string Integer.parseInt rejects yields "0" instead of an exception.
      return "0";
    }

    if (countVal < 10000) {
      return count;
    }
    // x万
    if (countVal >= 10000 && countVal < 100000) {
      int x = countVal % 10000;
      if (x == 0) {
        return String.format(Locale.US,
            context.getString(R.string.ui_view_count_when_million), countVal / 10000);
      } else {
        // A remainder below 1000 drops the decimal: 10500 gives x = 500, so only 1 is shown, while
        // 12345 gives x = 2345, so ui_view_count gets 1 and 2.
        if (x < 1000) {
          return String.format(Locale.US,
              context.getString(R.string.ui_view_count_when_million), countVal / 10000);
        } else {
          return String.format(Locale.US,
              context.getString(R.string.ui_view_count),
              countVal / 10000,
              x / 1000);
        }
      }
    } else if (countVal >= 100000 && countVal < 100000000) {
      // From 100000 up to 99999999 no decimal is shown: 123456 becomes 12 in
      // ui_view_count_when_million.
      return String.format(Locale.US,
          context.getString(R.string.ui_view_count_when_million), countVal / 10000);
    } else {
      //x亿
      int x = countVal % 100000000;
      if (x == 0) {
        return String.format(Locale.US,
            context.getString(R.string.ui_view_count_when_billion),
            countVal / 100000000);
      } else {
        // Same rule one band up: 150000000 gives x = 50000000, so ui_view_count_billion gets 1 and
        // 5, while 105000000 shows only 1.
        if (x < 10000000) {
          return String.format(Locale.US,
              context.getString(R.string.ui_view_count_when_billion),
              countVal / 100000000);
        } else {
          return String.format(Locale.US,
              context.getString(R.string.ui_view_count_billion),
              countVal / 100000000,
              x / 10000000);
        }
      }

    }
  }
}
