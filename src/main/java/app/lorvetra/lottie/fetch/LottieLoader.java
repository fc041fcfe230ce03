/*
 * Loads a Lottie composition for one URL, either from the disk cache or by downloading it with a
 * LottieFetcher and parsing the downloaded file. Both paths parse synchronously, so they are meant
 * for worker threads. A static pending queue and active list are shared by all loaders.
 * onTaskFinished removes a finished fetcher from both and, once no fetcher is active, starts the
 * next queued one.
 */
package app.lorvetra.lottie.fetch;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieCompositionFactory;
import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.api.utils.LorveTraAsyncController;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;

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
  /**
   * Static, so every loader instance shares the same queue and list; onTaskFinished changes both
   * under the class lock.
   */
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

  /**
   * The finished task is removed from both collections because it may sit in either. A new task is
   * started only when the active list is empty, so tasks promoted here run one after another. The
   * started task is added to the active list before it is enqueued.
   */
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
  public final LottieComposition loadFromDiskCache() {
    Pair<FileExtension, InputStream> state = diskCache.loadFromDisk();
    if (state == null) {
      return null;
    }

    FileExtension extension = state.first;
    InputStream inputStream = state.second;

    LottieResult<LottieComposition> lottieResult;
    // ZIP entries are read through a ZipInputStream; the URL is passed to the factory as the cache
    // key for the parsed composition.
    if (extension == FileExtension.ZIP) {
      lottieResult = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(inputStream), url);
    } else {
      lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, url);
    }
    // A parse failure leaves the value null, so the caller gets the same null as for a cache miss
    // and can fall back to the network.
    if (lottieResult.getValue() != null) {
      LoggerHelper.getLogger().v("lorvetra-lottie",
          "load lottie url from disk cache success");
      return lottieResult.getValue();
    }
    return null;
  }

  /**
   * Opening the downloaded file can throw IOException, which propagates to the caller;
   * NetworkFetchTask turns it into a failed result.
   */
  @WorkerThread
  public final LottieResult<LottieComposition> fetchFromNetwork()
      throws IOException {
    LoggerHelper.getLogger().d("lorvetra-lottie", "no disk cache found, fetch from network");
    LottieFetcher fetcher = new LottieFetcher(appContext, Arrays.asList(url));
    File cachedFile = fetcher.fetchLottie();
    // A null or missing file means the download did not succeed. The fetcher's error message is
    // wrapped in an exception inside the result, so nothing is thrown.
    if (cachedFile != null && cachedFile.exists()) {
      LottieResult<LottieComposition> result;
      // The downloaded file's name picks the parser: a name ending in the ZIP extension is read
      // through ZipInputStream, and anything else is parsed as JSON.
      if (cachedFile.getName().endsWith(FileExtension.ZIP.extension)) {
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
      LottieResult<LottieComposition> result = new LottieResult<>(new IllegalArgumentException(fetcher.getErrorMessage()));
      return result;
    }
  }
}
