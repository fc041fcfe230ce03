/*
 * Holds the process-wide BehaviorRegistry and fills it at class load with thirteen custom Lynx
 * view components. Each component is registered under the name it reports itself, so touching this
 * class once makes all of them available through the registry's map. In debug mode, any badly
 * named component is reported while this static block runs.
 */
package app.player.components;

import com.ss.android.lorvetra.lynx.R;
import com.ss.android.lorvetra.lynx.views.icon.LorveTraIconComponent;
import com.ss.android.lorvetra.lynx.views.lottie.LorveTraLottieComponent;
import com.ss.android.lorvetra.lynx.views.panorama.LorveTra2DPanoramaComponent;
import com.ss.android.lorvetra.lynx.views.rate.LorveTraRatingComponent;
import com.ss.android.lorvetra.lynx.views.recyclerview.LorveTraHoriRecyclerViewComponent;
import com.ss.android.lorvetra.lynx.views.recyclerview.LorveTraRecyclerViewComponent;
import com.ss.android.lorvetra.lynx.views.richtext.LorveTraRichTextComponent;
import com.ss.android.lorvetra.lynx.views.scrollview.LorveTraHoriScrollViewComponent;
import com.ss.android.lorvetra.lynx.views.scrollview.LorveTraScrollViewComponent;
import com.ss.android.lorvetra.lynx.views.slider.LorveTraPageControllerComponent;
import com.ss.android.lorvetra.lynx.views.slider.LorveTraSliderComponent;
import com.ss.android.lorvetra.lynx.views.video.LorveTraVideoViewComponent;
import com.ss.android.lorvetra.lynx.views.webview.LorveTraWebViewComponent;

import app.lynx.mutation.BehaviorRegistry;

import java.util.HashMap;

public final class LynxComponents {
    /**
     * Shared by all callers. The static block below populates it the first time this class is
     * initialized, so the first read of this field triggers every registration.
     */
    public static BehaviorRegistry registry = new BehaviorRegistry();
    public static final LynxComponents placeholder = null;
    /**
     * Drawable id taken from the library's resource class. It is static and not final, so it can
     * be reassigned at runtime.
     */
    public static int playIconRes = R.drawable.ic_play;

    static {
        new HashMap<>();
        new HashMap<>();
        // Order matters only if two components report the same name. The later registration then
        // replaces the earlier one in the map.
        registry.registerBehavior(new LorveTraVideoViewComponent());
        registry.registerBehavior(new LorveTraLottieComponent());
        registry.registerBehavior(new LorveTraIconComponent());
        registry.registerBehavior(new LorveTra2DPanoramaComponent());
        registry.registerBehavior(new LorveTraRatingComponent());
        registry.registerBehavior(new LorveTraHoriRecyclerViewComponent());
        registry.registerBehavior(new LorveTraRecyclerViewComponent());
        registry.registerBehavior(new LorveTraRichTextComponent());
        registry.registerBehavior(new LorveTraHoriScrollViewComponent());
        registry.registerBehavior(new LorveTraScrollViewComponent());
        registry.registerBehavior(new LorveTraPageControllerComponent());
        registry.registerBehavior(new LorveTraSliderComponent());
        registry.registerBehavior(new LorveTraWebViewComponent());
    }
}
