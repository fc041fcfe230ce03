/*
 * Wraps a FrameLayout so that its attach, detach, temporary-detach, size and visibility callbacks
 * are all passed to one ImpressionHelper created for this view. Impression binding, refresh, pause
 * and resume calls go to the same helper. Every constructor creates the helper, and each lifecycle
 * override lets the superclass handle the event before the helper sees it.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ImpressionFrameLayout extends FrameLayout implements ImpressionView {
  /**
   * init sets this in every constructor, so every forward except onVisibilityChanged assumes it is
   * non-null.
   */
  private ImpressionHelper mImpressionHelper;
  
  public ImpressionFrameLayout(Context context) {
    super(context);
    init();
  }
  
  public ImpressionFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  public ImpressionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }
  
  private void init() {
    this.mImpressionHelper = new ImpressionHelper(this);
  }
  
  @Override
  public void bindImpression(Impression impression) {
    this.mImpressionHelper.bindImpression(impression);
  }
  
  @Override
  public boolean isAttached() {
    return this.mImpressionHelper.isAttached();
  }
  
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.mImpressionHelper.onAttachedToWindow();
  }
  
  @Override
  public void onDataRefreshed() {
    this.mImpressionHelper.onDataRefreshed();
  }
  
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.mImpressionHelper.onDetachedFromWindow();
  }
  
  @Override
  public void onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
    this.mImpressionHelper.onFinishTemporaryDetach();
  }
  
  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    this.mImpressionHelper.onSizeChanged(width, height, oldWidth, oldHeight);
  }
  
  @Override
  public void onStartTemporaryDetach() {
    super.onStartTemporaryDetach();
    this.mImpressionHelper.onStartTemporaryDetach();
  }
  
  @Override
  public void onVisibilityChanged(@NonNull View changedView, int visibility) {
    // Only this forward checks for a null helper, so it does nothing if it is called before init
    // has set the field.
    super.onVisibilityChanged(changedView, visibility);
    ImpressionHelper impressionHelper = this.mImpressionHelper;
    if (impressionHelper != null)
      impressionHelper.onVisibilityChanged(visibility); 
  }
  
  @Override
  public void pauseImpression() {
    this.mImpressionHelper.pauseImpression();
  }
  
  @Override
  public void resumeImpression() {
    this.mImpressionHelper.resumeImpression();
  }
}
