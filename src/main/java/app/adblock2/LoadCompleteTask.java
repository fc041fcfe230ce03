/*
 * Passes the callback the values held by DownloadSettings' shared webViewType, dexFilter and
 * soVersion, read when run executes rather than at construction, plus the cached flag.
 */
package app.adblock2;

public class LoadCompleteTask implements Runnable {

  public final DownloadSettings.SdkCallback callback;

  public final boolean cached;

  public LoadCompleteTask(DownloadSettings engine, DownloadSettings.SdkCallback callback, boolean cached) {
    this.callback = callback;
    this.cached = cached;
  }

  @Override
  public void run() {
    callback.onLoad(DownloadSettings.webViewType.get(),
        DownloadSettings.dexFilter.get(),
        DownloadSettings.soVersion.get(),
        cached);
  }
}
