/*
 * Downloads and parses a composition through LottieLoader.fetchFromNetwork and always hands the
 * listener one result. That result carries the composition, the fetch failure, or a thrown
 * IOException.
 */
package app.lorvetra.lottie.fetch;

import com.ss.android.lorvetra.api.log.LoggerHelper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.io.IOException;

public class NetworkFetchTask implements Runnable {
  public final LottieLoader loader;
  public final LottieListener listener;

  public NetworkFetchTask(LottieLoader loader, LottieListener listener) {
    this.loader = loader;
    this.listener = listener;
  }

  @Override
  public void run() {
    LottieResult<LottieComposition> result;
    try {
      // The call blocks on network and parsing, so this runnable needs to run off the main thread.
      result = loader.fetchFromNetwork();
      LoggerHelper.getLogger()
          .d("lorvetra-lottie", "fetch lottie from network success");
    } catch (IOException ioException) {
      result = new LottieResult<>(ioException);
    }
    listener.onResult(result);
  }
}
