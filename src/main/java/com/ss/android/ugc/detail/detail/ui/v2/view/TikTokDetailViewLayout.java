/*
 * Frame layout for the detail screen that passes every dispatched touch event to a gesture
 * detector before normal dispatch, and records that a touch arrived. The detector is built in the
 * constructor from the gestureListener field, so long presses go through that listener. The
 * listener set through setDetailGestureEventListener is read when a long press happens, not when
 * the detector is built.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.detail.tiktok.view.DetailLayoutCallback;

public class TikTokDetailViewLayout extends FrameLayout {

  public DetailGestureEventListener detailGestureEventListener;
  /**
   * Set to true on each dispatched touch; nothing in this class resets it.
   */
  public boolean touchDispatched;
  private final GestureDetector gestureDetector;
  public GestureDetector.SimpleOnGestureListener gestureListener =
      new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent event) {
          DetailGestureEventListener listener = TikTokDetailViewLayout.this.detailGestureEventListener;
          if (listener != null) {
            // the registered listener is expected to be a DetailLayoutCallback
            DetailLayoutCallback callback = (DetailLayoutCallback) listener;
          }
          super.onLongPress(event);
        }
      };

  public TikTokDetailViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    // gestureListener is an instance field, so it is initialised before the constructor body runs
    // and is non-null here.
    this.gestureDetector = new GestureDetector(context, this.gestureListener);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    this.touchDispatched = true;
    // The detector sees the event first. Its return value is ignored, so the detector never
    // consumes an event and children still receive it through super.
    this.gestureDetector.onTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  public void setDetailGestureEventListener(DetailGestureEventListener listener) {
    this.detailGestureEventListener = listener;
  }

  public interface DetailGestureEventListener {
  }
}
