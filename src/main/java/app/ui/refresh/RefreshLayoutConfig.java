package app.ui.refresh;

import java.util.LinkedHashSet;
import java.util.Set;

import app.ui.refresh.loading.LoadingLayout;

/** The loading headers of one pull view that a change must reach, each once. */
public class RefreshLayoutConfig {
    public final Set<LoadingLayout> layouts = new LinkedHashSet<>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }
}
