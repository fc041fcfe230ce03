/*
 * Creates a BaseDocker subtype T from the given docker context.
 */
package app.docker.item;

import feed.docker.base.BaseDocker;

import com.bytedance.android.feedayers.docker.IDockerContext;

public interface ItemFactory<T extends BaseDocker, C extends IDockerContext> {
    T create(C context);
}
