/*
 * Holds a parent ViewGroup and its context, and lazily creates one ContainerView sized to fill its
 * parent.
 */
package app.adblock2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.plugin.install.DebugConfig;

public class WebViewContainer {

  public Context context;
  public ContainerView webView;
  public ViewGroup container;
  public boolean attached;

  public boolean debugMode;

  public WebViewContainer(ViewGroup container) {
    this.container = container;
    attached = true;
    context = container.getContext();
    // Debug mode is on when the sdk_enable_debug_page setting is true or the app context is
    // debuggable.
    debugMode = SettingsManager2.getInstance().getBoolean("sdk_enable_debug_page", false) || DebugConfig
        .isDebuggable(context);
  }


  public final ContainerView getWebView() {
    // Created on the first call and reused afterward; the view is not added to container here.
    if (webView == null) {
      webView = new ContainerView(context);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
      webView.setLayoutParams(layoutParams);
    }
    return webView;
  }
}
