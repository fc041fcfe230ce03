/*
 * Decides how a WebView loads URLs. Both override callbacks keep about:blank and http/https loads
 * inside the WebView, and send every other scheme to an external activity through a browsable VIEW
 * intent. When a page finishes loading, the client runs an optional stored script through
 * LoadUrlUtils, unless the URL is empty or about:blank.
 */
package app.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.ad.utils.LoadUrlUtils;

/**
 * 非 http/https 协议的链接交给外部应用打开，http/https 由 WebView 自己加载
 */
public class WebLinkClient extends WebViewClient {
  public String injectJs;

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Uri uri = Uri.parse(url);
    if (uri == null) {
      // Returning false lets the WebView load the URL itself.
      return false;
    }
    if (TextUtils.equals(url, "about:blank")) {
      return false;
    }
    // The scheme check is case-sensitive, and a null scheme fails both tests, so either one opens
    // externally.
    if (!TextUtils.equals(uri.getScheme(), "http") && !TextUtils.equals(uri.getScheme(), "https")) {
      openExternalUrl(view.getContext(), url);
      return true;
    }
    return false;
  }

  /**
   * Applies the same rules to the request's URL on API 21 and above.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    Uri uri = request.getUrl();
    String urlString = request.getUrl().toString();
    if (TextUtils.equals(urlString, "about:blank")) {
      return false;
    }
    if (!TextUtils.equals(uri.getScheme(), "http") && !TextUtils.equals(uri.getScheme(), "https")) {
      openExternalUrl(view.getContext(), urlString);
      return true;
    }
    return false;
  }

  public final void openExternalUrl(Context context, String url) {
    // If no app handles the URL, the ActivityNotFoundException is swallowed and the link is
    // dropped, while the override still returns true.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // NEW_TASK lets startActivity work when the context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    if (!TextUtils.isEmpty(this.injectJs) && !TextUtils.isEmpty(url) && !TextUtils.equals(url, "about:blank")) {
      // Runs only after real pages, never after about:blank.
      LoadUrlUtils.loadUrl(webView, this.injectJs);
    }
  }
}
