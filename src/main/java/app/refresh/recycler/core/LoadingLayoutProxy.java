package app.refresh.recycler.core;

import java.util.LinkedHashSet;
import java.util.Set;

import app.refresh.recycler.core.loading.HeaderLayout;
import ui.pulltorefresh.HeaderLayoutBase;

/** Stands for all the loading headers of one pull-to-refresh view, so a change reaches each of them. */
public class LoadingLayoutProxy {
    private final Set<HeaderLayout> layouts = new LinkedHashSet<>();

    public void addLayout(HeaderLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    /** The headers this proxy reaches. */
    public Set<HeaderLayout> getLayouts() {
        return layouts;
    }

    public void setPullLabel(CharSequence label) {
        for (HeaderLayout layout : layouts) {
            if (layout instanceof HeaderLayoutBase) ((HeaderLayoutBase) layout).pullLabel = label;
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (HeaderLayout layout : layouts) {
            if (layout instanceof HeaderLayoutBase) ((HeaderLayoutBase) layout).releaseLabel = label;
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (HeaderLayout layout : layouts) {
            if (layout instanceof HeaderLayoutBase) ((HeaderLayoutBase) layout).refreshingLabel = label;
        }
    }

    /** The colour of the headers' text. */
    public void setTextColor(int color) {
        for (HeaderLayout layout : layouts) {
            if (layout instanceof HeaderLayoutBase && ((HeaderLayoutBase) layout).headerText != null) {
                ((HeaderLayoutBase) layout).headerText.setTextColor(color);
            }
        }
    }

    public void setState(int state) {
        for (HeaderLayout layout : layouts) {
            layout.setState(state);
        }
    }
}
