package com.bytedance.frameworks.plugin.core.res;

import android.content.res.Resources;

/**
 * Resources of a context the plugin framework wrapped: reads through the same assets, and keeps
 * the wrapped Resources so the loader can update its asset paths.
 */
public class MiraResourcesWrapper extends Resources {
    private final Resources resources;

    public MiraResourcesWrapper(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }
}
