/*
 * Result a dislike callback returns, saying whether the dislike should go ahead, plus the item and
 * flags it concerns.
 */
package com.ss.android.article.dislike.model;

import com.ss.android.model.ItemIdInfo;

public class DislikeReturnValue {

  /**
   * Shared result whose proceedDislike is false; its isDeleteDocker keeps the default true.
   */
  public static DislikeReturnValue CANCEL_DISLIKE = new DislikeReturnValue(false);

  public boolean proceedDislike = true;

  public boolean isDeleteDocker = true;

  public boolean dislike;

  public ItemIdInfo itemIdInfo;

  public DislikeReturnValue(boolean proceedDislike) {
    this.proceedDislike = proceedDislike;
  }

  /**
   * This constructor leaves proceedDislike at its default of true.
   */
  public DislikeReturnValue(boolean dislike, ItemIdInfo itemIdInfo) {
    this.dislike = dislike;
    this.itemIdInfo = itemIdInfo;
  }

  public static class ReportResult {

    public ReportResult(boolean isSuccess) {
    }
  }
}
