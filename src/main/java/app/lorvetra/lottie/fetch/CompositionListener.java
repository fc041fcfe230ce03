package app.lorvetra.lottie.fetch;

import com.ss.android.lorvetra.api.utils.LorveTraAsyncController;
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import d.e.a.j;
import d.e.a.n;

public class CompositionListener implements j {
  public final NoRecycleBitmapLottieAnimationView.LoadTask callback;

  public CompositionListener(NoRecycleBitmapLottieAnimationView.LoadTask callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Object result) {
    n lottieResult = (n) result;
    if (lottieResult == null || lottieResult.a == null) {
      return;
    }
    LorveTraAsyncController.runOnUIThread(new CompositionRunnable(this, lottieResult));
  }
}
