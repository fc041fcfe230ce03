/*
 * Starts the web engine by reflectively invoking startWebEngineOnUiThread on the engine's provider
 * wrapper. It records the start time in EngineTiming and wraps the work in a trace section.
 */
package app.adblock2;

import android.os.SystemClock;
import android.os.Trace;

import app.plugin.install.Logger2;

public class StartEngineTask implements Runnable {

  public final DownloadSettings engine;

  public StartEngineTask(DownloadSettings engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    Logger2.info("TT_WEBVIEW", "doStartWebEngine startWebEngineOnUiThread");
    Trace.beginSection("LibraryLoader.doStartWebEngine");
    EngineTiming.startEngineTime = SystemClock.elapsedRealtime();
    try {
      // The provider wrapper lives in the loaded kernel, so it is reached by reflection
      Class.forName("com.bytedance.webview.chromium.WebViewChromiumFactoryProviderWrapper")
          .getMethod("startWebEngineOnUiThread")
          .invoke(engine.providerWrapper);
    } catch (Exception e){
      Logger2.error("TT_WEBVIEW", "doStartWebEngine error:" + e.toString());
      e.printStackTrace();
    } finally {
      EngineTiming.report();
      Trace.endSection();
    }
  }
}
