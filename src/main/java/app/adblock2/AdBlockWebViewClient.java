/*
 * Wraps another WebViewClient and forwards almost every callback to it, adding page-start URL
 * tracking, page-view counting on finish, and ad filtering in shouldInterceptRequest. The URL
 * saved in onPageStarted is read by shouldInterceptRequest as the page context for filter
 * matching. Render-process loss can be routed to a separate listener and, when that goes
 * unhandled, a stored exception's stack trace is recorded. After filtering, a request that still
 * has no response falls back to mocking and then to proxying.
 */
package app.adblock2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.adblock.AdblockEngine;
import app.adblock.AdblockInterceptor;
import app.adblock.AdblockManager;
import app.adblock.ResourceType;
import app.util2.StringLogUtils;

import com.bytedance.lynx.webview.glue.IWebViewExtension;
import com.bytedance.lynx.webview.glue.TTRenderProcessGoneDetail;
import com.ss.android.anywheredoor.core.lancet.BelvoRixWebViewLancet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class AdBlockWebViewClient extends WebViewClient {

    /**
     * Target of every forwarding override; the constructor sets it, and a null value would make
     * each forwarded callback throw a NullPointerException.
     */
    public WebViewClient delegate = null;
    /**
     * Set in onPageStarted and read in shouldInterceptRequest as the page URL for filter matching;
     * volatile so a write on one thread is visible to the interception thread.
     */
    public volatile String currentUrl;
    /**
     * When set, onRenderProcessGone reports to this listener instead of the delegate.
     */
    public IWebViewExtension.RenderProcessGoneListener renderProcessGoneListener = null;

    /**
     * If non-null, its stack trace is recorded whenever the render-process handler returns false.
     */
    public Exception renderProcessGoneException = null;

    public AdBlockWebViewClient(WebViewClient client) {
        delegate = client;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        delegate.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        delegate.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only pages in a view attached to a window count as a page view; the count accumulates
        // until PvCounter.reportPv sends and resets it.
        if (view.isAttachedToWindow()) {
            ++PvCounter.pvCount;
        }
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Saved before forwarding, so shouldInterceptRequest calls for this page's subresources
        // see the new page URL.
        currentUrl = url;
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        delegate.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean delegateValue;
        // The listener takes precedence over the delegate, and receives a
        // TTRenderProcessGoneDetail built from the crash flag and the renderer priority.
        if (renderProcessGoneListener != null) {
            delegateValue = renderProcessGoneListener.onRenderProcessGone(view, new TTRenderProcessGoneDetail(detail.didCrash(), detail.rendererPriorityAtExit()));
        } else {
            delegateValue = delegate.onRenderProcessGone(view, detail);
        }
        // A false result means the handler did not handle the loss; only then, and only if an
        // exception was stored, its stack trace is turned into text and recorded.
        if (!delegateValue && null != renderProcessGoneException) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            renderProcessGoneException.printStackTrace(pw);
            SourceStore.record(BasePage.RENDER_PROCESS_GONE_RET_FALSE, sw.toString());
            try {
                sw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pw.close();
        }
        // Returns true whatever the handler returned, so WebView treats the loss as handled.
        return true;
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        delegate.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(view, event);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse webResourceResponse = null;
        // When the controller reports active, the request goes to the delegate unchanged and no
        // filtering runs here; the filter path below runs only when it reports inactive.
        boolean adblockActive = AppRuntime.getInstance().adblockController.isAdblockActive();
        if (adblockActive) {
            webResourceResponse = delegate.shouldInterceptRequest(view, request);
        } else {
            if (null != request) {
                Map<String, String> headers = request.getRequestHeaders();
                if (null != headers) {
                    // Marks the request with a ttweb_adblock header before the delegate sees it.
                    headers.put("ttweb_adblock", "true");
                }
            }
            webResourceResponse = delegate.shouldInterceptRequest(view, request);
            AdblockManager manager = AdblockManager.Holder.INSTANCE;
            String currentPage = currentUrl;
            if (null != webResourceResponse) {
                Map<String, String> responseHeaders = webResourceResponse.getResponseHeaders();
                // Filtering applies only to responses that carry a ttweb_adblock header; any other
                // response, or null, is kept exactly as the delegate returned it.
                if (null != responseHeaders && responseHeaders.containsKey("ttweb_adblock")) {
                    Uri url = request.getUrl();
                    // If no page has started yet, the request's own URL is used as the page
                    // context.
                    if (null == currentPage) {
                        currentPage = url.toString();
                    }
                    boolean shouldBlock = false;
                    // Main-frame loads are never blocked, and nothing is blocked while the manager
                    // is disabled.
                    if (!request.isForMainFrame() && manager.isEnabled()) {
                        long startTime = System.currentTimeMillis();
                        AdblockEngine engine = manager.engine;
                        // Matching runs under the engine's lock, and the recorded duration
                        // includes any wait for that lock.
                        synchronized (engine) {
                            String requestUrl = url.toString();
                            ResourceType type = AdblockEngine.resolveType(url, currentPage);
                            // a match in the exception filter lets the request through; otherwise any filter match blocks it
                            if (engine.exceptionFilter == null || !((AdblockInterceptor) engine.exceptionFilter).matches(requestUrl, currentPage, type)) {
                                // Filters are tried in order and evaluation stops at the first
                                // match; a null filter counts as no match.
                                shouldBlock = (engine.firstFilter != null && ((AdblockInterceptor) engine.firstFilter).matches(requestUrl, currentPage, type))
                                        || (engine.secondFilter != null && ((AdblockInterceptor) engine.secondFilter).matches(requestUrl, currentPage, type))
                                        || (engine.thirdFilter != null && ((AdblockInterceptor) engine.thirdFilter).matches(requestUrl, currentPage, type))
                                        || (engine.fourthFilter != null && ((AdblockInterceptor) engine.fourthFilter).matches(requestUrl, currentPage, type));
                            }
                        }
                        SourceStore.record(BasePage.ADBLOCK_BLOCK_DURATION, System.currentTimeMillis() - startTime);
                    }
                    if (shouldBlock) {
                        // On a block, a report task is posted, the pair is recorded as
                        // "*:::<url>:::<page>", and the shared blocked response replaces the
                        // delegate's.
                        AdblockController controller = AppRuntime.getInstance().adblockController;
                        AppRuntime.postTask(new AdblockReportTask(controller, "intercept"));
                        SourceStore.record(BasePage.ADBLOCK_BLOCK_URL,
                                StringLogUtils.newBuilder("*:::").append(url.toString()).append(":::").append(currentPage).toString());
                        webResourceResponse = AdblockManager.BlockedResponseHolder.RESPONSE;
                    } else {
                        String adblockHeader = responseHeaders.get("ttweb_adblock");
                        // An unblocked response is kept only when its ttweb_adblock value is
                        // exactly "hasData"; a value of "true", for example, drops it to null, so
                        // the mock and proxy steps below get a chance.
                        if (null == adblockHeader || !adblockHeader.equals("hasData")) {
                            webResourceResponse = null;
                        }
                    }
                }
            }
        }
        // Fallback order: a response from above wins, otherwise mockWebRequest is tried, then
        // proxyWebRequest; null from both lets WebView load the request normally.
        if (null != webResourceResponse) {
            Log.d("BelvoRixService", "WebResourceResponse.shouldInterceptRequest returns non empty, no need to proxy");
        } else if (null != (webResourceResponse = BelvoRixWebViewLancet.mockWebRequest(request))) {
        } else if (null != (webResourceResponse = BelvoRixWebViewLancet.proxyWebRequest(request))) {
        }
        return webResourceResponse;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The string-URL variant gets no filtering or fallback and only forwards.
        return delegate.shouldInterceptRequest(view, url);
    }
}
