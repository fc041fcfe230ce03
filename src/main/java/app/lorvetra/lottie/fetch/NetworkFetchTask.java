package app.lorvetra.lottie.fetch;

import com.ss.android.lorvetra.api.log.LoggerHelper;

import d.e.a.e;
import d.e.a.j;
import d.e.a.n;

import java.io.IOException;

public class NetworkFetchTask implements Runnable {
  public final LottieLoader loader;
  public final j listener;

  public NetworkFetchTask(LottieLoader loader, j listener) {
    this.loader = loader;
    this.listener = listener;
  }

  @Override
  public void run() {
    n<e> result;
    try {
      result = loader.fetchFromNetwork();
      LoggerHelper.getLogger()
          .d("lorvetra-lottie", "fetch lottie from network success");
    } catch (IOException ioException) {
      result = new n<>(ioException);
    }
    listener.onResult(result);
  }
}
