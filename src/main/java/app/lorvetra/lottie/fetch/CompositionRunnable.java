/*
 * Applies a loaded composition to the animation view held by the owning listener's load task;
 * CompositionListener posts it to the UI thread only when the result has a value.
 */
package app.lorvetra.lottie.fetch;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;

public class CompositionRunnable implements Runnable {
  public final CompositionListener owner;
  public final LottieResult result;

  public CompositionRunnable(CompositionListener owner, LottieResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.callback.animationView.setComposition((LottieComposition) result.getValue());
  }
}
