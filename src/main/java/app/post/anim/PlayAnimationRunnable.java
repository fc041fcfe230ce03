/*
 * Task that starts a listener view's animation, meant to run after it is posted to the UI thread.
 */
package app.post.anim;

import android.view.View;

/**
 * @description: 播放动画
 */

public final class PlayAnimationRunnable implements Runnable {
  public final View view;
  public final CenterMarginView listener;
  
  public PlayAnimationRunnable(View view, CenterMarginView listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Plays the animation on the listener's animationView field; the stored view field is not read
    // here.
    listener.animationView.playAnimation();
  }
}
