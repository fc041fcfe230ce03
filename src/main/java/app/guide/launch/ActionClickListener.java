/*
 * Click handler that moves the launch guide on a step by calling advanceGuide on the layout it was
 * built with, whatever view was clicked.
 */
package app.guide.launch;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final LaunchGuideLayout layout;

    public ActionClickListener(LaunchGuideLayout launchGuideLayout) {
        this.layout = launchGuideLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.layout.advanceGuide();
    }
}
