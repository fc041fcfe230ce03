/*
 * Collapses the float window's menu when its button is tapped and clears the animating flag. It
 * then opens the config web view through FastConfigManager's listener when one is registered;
 * without one, only the collapse happens.
 */
package d.a.a.floatwindow.drag;

import android.view.View;

import app.debug.fastconfig.manager.FastConfigManager;

public class SaitamaClickListener implements View.OnClickListener {
    public final FloatWindowView floatView;

    public SaitamaClickListener(FloatWindowView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.getInstance(this.floatView.getContext()).animateFloatView(floatView.floatButton, floatView.bodyView);
        floatView.animating = false;
        FastConfigManager.WebViewListener webViewListener = FastConfigManager.instance.webViewListener;
        if (webViewListener != null) {
            webViewListener.openFastConfigWebView();
        }
    }
}
