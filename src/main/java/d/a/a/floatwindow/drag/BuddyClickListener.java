/*
 * Opens the buddy web panel of the float window it was built with when its button is tapped.
 */
package d.a.a.floatwindow.drag;

import android.view.View;

public class BuddyClickListener implements View.OnClickListener {
    public final FloatWindowView floatView;

    public BuddyClickListener(FloatWindowView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        floatView.showBuddyWebView();
    }
}
