package com.bytedance.article.common.impression.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Context helpers for impression tracking.
 */
public class ContextUtil {
  /** This app is the full build, not the lite one, so durations are recorded in full. */
  public static boolean isLite() {
    return false;
  }

  public static Activity getActivity(View view) {
    Context context = view == null ? null : view.getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity)
        return (Activity) context;
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }
}
