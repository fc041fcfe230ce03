/*
 * Hosts a LynxView inside a FrameLayout: it tracks the LynxView child added last, forwards the
 * activity's pause, resume and destroy events to it once init() registers the view as a lifecycle
 * observer, and in debug mode paints a banner path over the children.
 */
package com.ss.android.lorvetra.lynx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lynx.tasm.LynxView;
import com.ss.android.lorvetra.api.LorveTraGlobalInfo;

import app.lorvetra.page.DebugBanner;
import app.kit.view.image.ImageSaveUtils;

public class LorveTraRootView extends FrameLayout implements LifecycleObserver {

  private static final String LORVETRA_JS_CONTEXT_GROUP = "LORVETRA";

  private DebugBanner mBannerHelper;

  private LynxView mLynxView;

  {
    // Runs after the FrameLayout super constructor and before init(), so the helper only becomes
    // non-null once init() builds it.
    mBannerHelper = null;
  }

  private LorveTraRootView(@NonNull Context context) {
    this(context, null);
  }

  private LorveTraRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private LorveTraRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The other three constructors chain down to the three-argument one, so every construction path
   * calls init() exactly once.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public LorveTraRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    mBannerHelper = new DebugBanner(this, true);
    // add lifecycle observer
    Activity activity = ImageSaveUtils.getActivity(getContext());
    // A null or non-owner activity fails instanceof, so no lifecycle events arrive and the
    // LynxView is not paused, resumed or destroyed from here.
    if (activity instanceof LifecycleOwner) {
      ((LifecycleOwner) activity).getLifecycle().addObserver(this);
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Children are drawn first so the banner path ends up on top of them.
    super.dispatchDraw(canvas);
    // the banner is only drawn in debug mode
    if (LorveTraGlobalInfo.isDebugMode()) {
      if (canvas != null) {
        canvas.drawPath((Path) mBannerHelper.pathLazy.getValue(), (Paint) mBannerHelper.paintLazy.getValue());
      }
    } else {
      // Outside debug mode the banner's host view is marked as not drawing itself, on every
      // dispatch.
      mBannerHelper.hostView.setWillNotDraw(true);
    }
  }

  public LynxView getLynxView() {
    return mLynxView;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    if (null != mLynxView) {
      mLynxView.onEnterBackground();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    if (null != mLynxView) {
      mLynxView.onEnterForeground();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    // The LynxView is destroyed but stays referenced until it is removed from this layout.
    if (null != mLynxView) {
      mLynxView.destroy();
    }
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    if (child instanceof LynxView) {
      // A later LynxView child replaces the earlier reference.
      this.mLynxView = (LynxView) child;
    }
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    // Only clears when the tracked view is removed; removing an older LynxView keeps the newer
    // one.
    if (child == mLynxView) {
      this.mLynxView = null;
    }
  }

}
