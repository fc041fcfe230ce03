/*
 * Decides whether TTWebView's own ad blocking applies to the current page. isAdblockActive
 * computes the answer through shouldBlock once, while the static checking flag is false, and
 * caches it in blockedState. shouldBlock ensures the provider factory exists, then reads the
 * stored mode and answers per mode.
 */
package app.adblock2;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.glue.TTWebProviderWrapper;
import com.bytedance.lynx.webview.glue.sdk113.ISdkToGlueSdk113;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告拦截控制类。
 */
public class AdblockController {
  /**
   * Read by InterceptTask, which acts only when this is non-null; volatile makes writes from
   * another thread visible.
   */
  public volatile TTWebSdk.b sdkInstance = null;
  /**
   * 防止多次执行shouldBlock()
   */
  public static final AtomicBoolean checking = new AtomicBoolean(false);
  public static final AtomicBoolean blockedState = new AtomicBoolean(false);

  public static void ensureFactory() {
    TTWebProviderWrapper provider = AppRuntime.getInstance()
        .glue
        .getProviderWrapper();
    if (provider != null) {
      provider.ensureFactoryProviderCreated();
    }
  }

  public final boolean shouldBlock() {
    ensureFactory();

    AdblockMode mode = AdblockMode.fromCode(
        SettingsManager2.getInstance().getInt("sdk_adblock_mode", AdblockMode.SMART_MODE.getCode())
    );
    switch (mode) {
      case SDK_ADBLOCK_MODE:
        return false;
      case SMART_MODE:
        String url = AppRuntime.getInstance().getCurrentUrl();
        String adblockList = SettingsManager2.getInstance().getString("sdk_adblock_whitelist", "");
        try {
          // A null URL or an invalid pattern throws here and falls through to the TTWebView check;
          // only a full match skips blocking.
          if (url.matches(adblockList)) {
            return false;
          }
        } catch (Exception ignore) {
          // Ignore 不合法的正则表达式
        }
        if (AppRuntime.isTTWebView()) {
          ISdkToGlueSdk113 gluesdk = AppRuntime.getInstance().glue.sdk113Glue;
          if (gluesdk != null && gluesdk.isTTwebviewAdblockAvailable()) {
            return true;
          }
        }
        return false;
      case TTWEBVIEW_ADBLOCK_MODE:
      default:
        return true;
    }
  }

  public boolean isAdblockActive() {
    synchronized (checking) {
      // Only the first caller computes; once checking is true, later calls return the cached
      // value, and the lock makes them wait until it is stored.
      if (checking.compareAndSet(false, true)) {
        blockedState.set(shouldBlock());
      }
      return blockedState.get();
    }
  }

  public enum AdblockMode {
    SMART_MODE(0), // 一般情况启用TTWebView Adblock
    SDK_ADBLOCK_MODE(1), // 启用sdk adblock
    TTWEBVIEW_ADBLOCK_MODE(2); // 启用TTWebView adblock

    private final int code;

    AdblockMode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    public static AdblockMode fromCode(int code) {
      if (code == SMART_MODE.code) {
        return SMART_MODE;
      }
      if (code == SDK_ADBLOCK_MODE.code) {
        return SDK_ADBLOCK_MODE;
      }
      if (code == TTWEBVIEW_ADBLOCK_MODE.code) {
        return TTWEBVIEW_ADBLOCK_MODE;
      }
      // Unknown codes fall back to smart mode, e.g. a stored 5 gives SMART_MODE.
      return SMART_MODE;
    }
  }
}
