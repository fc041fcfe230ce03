/*
 * Receives a Lottie composition result on whichever thread delivers it. Null results and results
 * without a value are dropped. Any other result is posted as a CompositionRunnable, which applies
 * the composition to the load task's animation view on the UI thread.
 */
package app.lorvetra.lottie.fetch;

import com.ss.android.lorvetra.api.utils.LorveTraAsyncController;
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

public class CompositionListener implements LottieListener<LottieResult<LottieComposition>> {
  public final NoRecycleBitmapLottieAnimationView.LoadTask callback;

  public CompositionListener(NoRecycleBitmapLottieAnimationView.LoadTask callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(LottieResult<LottieComposition> lottieResult) {
    if (lottieResult == null || lottieResult.getValue() == null) {
      return;
    }
    LorveTraAsyncController.runOnUIThread(new CompositionRunnable(this, lottieResult));
  }
}
