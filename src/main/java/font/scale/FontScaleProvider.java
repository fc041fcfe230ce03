/*
 * Picks a default font-scale index from the screen type. Foldables get 0, large screens get 2, and
 * large-screen pads of at least 300 dpi get 3. Any other device gets 0. It reads the Context from
 * the AppCommonContext service, so that service must be registered before create() runs.
 */
package font.scale;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.DeviceUtils;
import com.bytedance.component.silk.road.font.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.services.app.common.context.api.AppCommonContext;

/**
 * Default value by screen type: 0 for foldable or normal screens, 2 for large screens,
 * 3 for high-density large-screen pads.
 */
public class FontScaleProvider implements IDefaultValueProvider<Integer> {

    @Override
    public Integer create() {
        AppCommonContext service = ServiceManager.getService(AppCommonContext.class);
        Context context = service.getContext();

        // The foldable check comes first, so a foldable returns 0 even when it would also count as
        // a large screen.
        final boolean isFoldableScreen = DeviceUtils.isFoldableScreenV2(context);
        if (isFoldableScreen) {
            return 0;
        }

        final Resources resources = context.getResources();
        boolean isLargeScreen = resources.getBoolean(R.bool.mohist_font_is_large_screen);
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The 300 dpi threshold only matters for large screens. For example, a large-screen pad at
        // 320 dpi gives 2 + 1 = 3, while the same pad at 280 dpi stays at 2.
        boolean density = displayMetrics.densityDpi >= 300;

        int index = 0;
        // result: 0, 2 or 3
        if (isLargeScreen) {
            index = index + 2;
            if (density && DeviceUtils.isLargeScreenPad(context, displayMetrics.widthPixels,
                    displayMetrics.heightPixels)) {
                index = index + 1;
            }
        }
        return index;
    }

}
