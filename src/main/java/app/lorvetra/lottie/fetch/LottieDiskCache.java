/*
 * Maps an animation URL or key to a file in the app cache directory and opens it for reading. The
 * file name is built from the URL path plus a .json or .zip extension, and lookups try the JSON
 * name first, then the ZIP name. loadFromDisk uses the key fixed at construction, while
 * findCachedFile runs the same lookup statically for any context and URL.
 */
package app.lorvetra.lottie.fetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import app.util2.StringLogUtils;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class LottieDiskCache {
  public final Context appContext;
  public final String cacheKey;

  public LottieDiskCache(Context context, String cacheKey) {
    // Only the application context is kept, and its cache directory is read again on every lookup.
    appContext = context.getApplicationContext();
    this.cacheKey = cacheKey;
  }

  public static String buildCacheFileName(String url, FileExtension type, boolean temp) {
    String slug;
    String ext;
    try {
      // Only the path part of the URL goes into the name, so host and query string are left out;
      // if parsing throws or the path is empty, the whole URL is used instead.
      slug = Uri.parse(url).getPath();
    } catch (Exception e) {
      slug = "";
    }
    if (TextUtils.isEmpty(slug)) {
      slug = url;
    }
    slug = slug.replaceAll("", "");
    // With temp set, the suffix is ".temp" followed by the type's extension, for example
    // ".temp.json"; otherwise it is just ".json" or ".zip".
    ext = temp ? StringLogUtils.append(".temp").append(type.extension).toString() : type.extension;
    return StringLogUtils.append("lottie_cache_").append(slug).append(ext).toString();
  }

  @Nullable
  public static File findCachedFile(Context context, String url) {
    if (context == null || TextUtils.isEmpty(url)) {
      return null;
    }

    Context appContext = context.getApplicationContext();
    File json = new File(appContext.getCacheDir(), buildCacheFileName(url, FileExtension.JSON, false));
    if (json.exists()) {
      return json;
    }
    File zip = new File(appContext.getCacheDir(), buildCacheFileName(url, FileExtension.ZIP, false));
    if (zip.exists()) {
      return zip;
    }
    return null;
  }

  @Nullable
  @WorkerThread
  public Pair<FileExtension, InputStream> loadFromDisk() {
    try {
      // A missing entry and a file that cannot be opened both return null, so callers treat either
      // as a cache miss.
      File cacheFile = getCacheFile(cacheKey);
      if (cacheFile == null) {
        return null;
      }
      FileInputStream inputStream = new FileInputStream(cacheFile);
      // The type is taken from the file name alone; any path not ending in ".zip" is parsed as
      // JSON.
      FileExtension fileExtension =
          cacheFile.getAbsolutePath().endsWith(".zip") ? FileExtension.ZIP : FileExtension.JSON;
      return new Pair<>(fileExtension, inputStream);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  @Nullable
  public final File getCacheFile(String cacheKey) throws FileNotFoundException {
    File json = new File(appContext.getCacheDir(), buildCacheFileName(cacheKey, FileExtension.JSON, false));
    if (json.exists()) {
      return json;
    }
    File zip = new File(appContext.getCacheDir(), buildCacheFileName(cacheKey, FileExtension.ZIP, false));
    if (zip.exists()) {
      return zip;
    }
    return null;
  }
}
