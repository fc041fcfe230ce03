/*
 * Shows a short toast announcing that the kernel download has begun, using the context of the
 * given WebViewContainer.
 */
package app.adblock2;

import android.widget.Toast;

public class DownloadToastTask implements Runnable {

  public final WebViewContainer view;

  public DownloadToastTask(WebViewContainer webView) {
    this.view = webView;
  }

  @Override
  public void run() {
    Toast.makeText(view.context, "开始下载内核。", Toast.LENGTH_SHORT)
        .show();
  }
}
