package app.refresh.recycler.core;

import java.util.LinkedHashSet;
import java.util.Set;

import app.refresh.recycler.core.loading.HeaderLayout;

/** Stands for all the loading headers of one pull-to-refresh view, so a change reaches each of them. */
public class LoadingLayoutProxy {
    private final Set<HeaderLayout> layouts = new LinkedHashSet<>();

    public void addLayout(HeaderLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    public void setState(int state) {
        for (HeaderLayout layout : layouts) {
            layout.setState(state);
        }
    }
}
