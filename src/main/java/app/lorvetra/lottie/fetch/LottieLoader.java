package app.lorvetra.lottie.fetch;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieCompositionFactory;
import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.api.utils.LorveTraAsyncController;

import d.e.a.e;
import d.e.a.n;
import d.e.a.y.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.zip.ZipInputStream;

public class LottieLoader {
  public static Deque<LottieFetcher> pendingQueue = new ArrayDeque<>();
  public static List<LottieFetcher> activeTasks = new ArrayList<>();

  public final Context appContext;
  public final String url;
  public final LottieDiskCache diskCache;

  public LottieLoader(Context context, String url) {
    appContext = context.getApplicationContext();
    this.url = url;
    diskCache = new LottieDiskCache(this.appContext, url);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static synchronized void onTaskFinished(LottieFetcher task) {
    activeTasks.remove(task);
    pendingQueue.remove(task);
    if (!activeTasks.isEmpty()) {
      return;
    }

    LottieFetcher next = pendingQueue.poll();
    if (next != null) {
      activeTasks.add(next);
      LorveTraAsyncController.enqueue(next);
    }
  }

  @Nullable
  @WorkerThread
  public final e loadFromDiskCache() {
    Pair<c, InputStream> state = diskCache.loadFromDisk();
    if (state == null) {
      return null;
    }

    c extension = state.first;
    InputStream inputStream = state.second;

    n<e> lottieResult;
    if (extension == c.Zip) {
      lottieResult = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(inputStream), url);
    } else {
      lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, url);
    }
    if (lottieResult.a != null) {
      LoggerHelper.getLogger().v("lorvetra-lottie",
          "load lottie url from disk cache success");
      return lottieResult.a;
    }
    return null;
  }

  @WorkerThread
  public final n fetchFromNetwork()
      throws IOException {
    LoggerHelper.getLogger().d("lorvetra-lottie", "no disk cache found, fetch from network");
    LottieFetcher fetcher = new LottieFetcher(appContext, Arrays.asList(url));
    File cachedFile = fetcher.fetchLottie();
    if (cachedFile != null && cachedFile.exists()) {
      n<e> result;
      if (cachedFile.getName().endsWith(c.Zip.extension)) {
        FileInputStream fis = new FileInputStream(cachedFile);
        ZipInputStream zis = new ZipInputStream(fis);
        result = LottieCompositionFactory.fromZipStreamSync(zis, url);
      } else {
        File file = new File(cachedFile.getAbsolutePath());
        FileInputStream fis = new FileInputStream(file);
        result = LottieCompositionFactory.fromJsonInputStreamSync(fis, url);
      }
      return result;
    } else {
      n<e> result = new n<>(new IllegalArgumentException(fetcher.errorMessage));
      return result;
    }
  }
}
