/*
 * Resizes an interactive-zone icon to the user's font size preference when the demand option N
 * setting is on. It picks an icon size and top margin in dp, converts both to pixels and applies
 * them to the view, logging along the way. A null view, or the setting being off, leaves the view
 * untouched.
 */
package app.detail.util;

import android.view.View;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.smallvideo.api.ITLogService;

import app.settings.SmallVideoSettings;
import org.jetbrains.annotations.Nullable;

public final class InteractiveZoneFontPrefUtils {

    private static final String LOG_TAG = "InteractiveZoneFontPrefUtils";

    public static final void adjustCommonIcon(@Nullable View view) {
        ServiceManager.getService(ITLogService.class).d(LOG_TAG, "adjustCommonIcon");
        if (view != null) {
            if (SmallVideoSettings.instance.isDemandOptionN()) {
                // The defaults are a 48dp icon and a 16dp margin. Larger font levels multiply both
                // by 1.1, 1.2 or 1.3; for example, extra large gives 57.6 and 19.2. Unmatched
                // preferences keep the defaults.
                float iconSize = 48.0f;
                float topMargin = 16.0f;
                int fontSizePref = ((IFontService) ServiceManager.getService(IFontService.class)).getFontSizePref();
                FontConstants manager = FontConstants.INSTANCE;
                if (fontSizePref == manager.getFONT_SIZE_LARGE()) {
                    iconSize = 52.8f;
                    topMargin = 17.6f;
                } else if (fontSizePref == manager.getFONT_SIZE_EXTRA_LARGE()) {
                    iconSize = 57.6f;
                    topMargin = 19.2f;
                } else if (fontSizePref == manager.getFONT_SIZE_EXTRA_LARGE_LARGE()) {
                    iconSize = 62.4f;
                    topMargin = 20.8f;
                }
                ServiceManager.getService(ITLogService.class).d(LOG_TAG, "Adjust view base on (font pref = " + fontSizePref + ")");
                // The pixel values are truncated; for example, 52.8dp at density 2 gives 105.6,
                // stored as 105.
                int iconSizePx = (int) UIUtils.dip2Px(view.getContext(), iconSize);
                int topMarginPx = (int) UIUtils.dip2Px(view.getContext(), topMargin);
                // The icon stays square: width and height both take the icon size.
                UIUtils.setLayoutParams(view, iconSizePx, iconSizePx);
                UIUtils.updateLayoutMargin(view, -3, topMarginPx, -3, -3);
            }
        }
    }
}
