/*
 * Base callback for a dislike dialog: subclasses must answer a plain dislike click, while the
 * other hooks carry defaults.
 */
package com.ss.android.article.dislike.model;

import com.bytedance.article.common.model.feed.FilterWord;

import org.json.JSONObject;

public abstract class DislikeDialogCallback {
  public abstract DislikeReturnValue onItemDislikeClicked();

  /**
   * Ignores the chosen filter word and delegates to the no-argument overload, so subclasses that
   * implement only that one still work.
   */
  public DislikeReturnValue onItemDislikeClicked(FilterWord filterWord) {
    return onItemDislikeClicked();
  }

  public DislikeReturnValue.ReportResult onItemReportClicked() {
    return new DislikeReturnValue.ReportResult(true);
  }

  public JSONObject getAdMagicData() {
    return null;
  }
}
