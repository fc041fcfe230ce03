// Stand-in for the Bullet resource loader's custom config
// (com.bytedance.ies.bullet.service.base.resourceloader.config.CustomLoaderConfig): the order of
// the channels (Gecko, built-in, CDN) a resource is tried from.
package com.bytedance.ies.bullet.service.base.resourceloader.config;

import java.util.ArrayList;
import java.util.List;

public class CustomLoaderConfig {
    private final boolean remote;
    private List<?> loaderSequence = new ArrayList<>();

    public CustomLoaderConfig(boolean remote) {
        this.remote = remote;
    }

    public List<?> getLoaderSequence() {
        return loaderSequence;
    }

    public void setLoaderSequence(List<?> loaderSequence) {
        this.loaderSequence = loaderSequence;
    }
}
