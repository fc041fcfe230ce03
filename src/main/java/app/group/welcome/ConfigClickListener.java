/*
 * Click listener that toggles the drawer of the TeamFeedView given at construction on every click,
 * whatever view was clicked.
 */
package app.group.welcome;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {
    public final TeamFeedView feedView;

    public ConfigClickListener(TeamFeedView teamFeedView) {
        this.feedView = teamFeedView;
    }

    @Override
    public final void onClick(View view) {
        this.feedView.toggleDrawer();
    }
}
