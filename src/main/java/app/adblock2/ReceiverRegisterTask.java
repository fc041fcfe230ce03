/*
 * Registers a new MSReceiver on the given context for an action filter built by StringLogUtils,
 * logging the call first.
 */
package app.adblock2;

import android.content.Context;
import android.content.IntentFilter;

import app.util2.StringLogUtils;
import app.plugin.install.Logger2;

import com.bytedance.lynx.webview.util.MSReceiver;

public class ReceiverRegisterTask implements Runnable {

  public final Context context;

  public ReceiverRegisterTask(DownloadSettings engine, Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    final IntentFilter intentFilter = StringLogUtils.createActionFilter(
        "com" + "." + "bytedance" + "." + "lynx" + "." + "webview" + "." + "util" + "." + "MS" +
            "ACTION");
   Logger2.info("on call initReceiver");
   // Each run registers another receiver instance, so running the task twice registers two.
   context.registerReceiver(new MSReceiver(), intentFilter);
  }
}
