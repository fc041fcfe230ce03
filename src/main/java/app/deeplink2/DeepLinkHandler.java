/*
 * Contract for clipboard deep link handling, implemented by ClipboardDeepLinkHandler, covering
 * ttcb text, lookup by id, general clipboard text and scheme whitelist checks.
 */
package app.deeplink2;

import android.content.ClipData;
import android.content.Context;

/**
 * 剪贴板处理通用接口
 */
public interface DeepLinkHandler {

    boolean handleTtcbText(String text, ClipData clipData);

    /**
     * 根据剪贴板id去跳转
     */
    boolean handleById(long id, ClipData clipData);

    /**
     * 处理剪贴板文本
     */
    boolean handleClipboardText(Context context, String text, ClipData clipData);

    /**
     * 判断scheme是不是支持
     */
    boolean isSchemeSupported(String url);
}
