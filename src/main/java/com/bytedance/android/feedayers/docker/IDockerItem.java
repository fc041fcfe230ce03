/*
 * Contract for a feed item: it reports its view type and carries a refresh flag that can be reset,
 * updated and read.
 */
package com.bytedance.android.feedayers.docker;

import androidx.annotation.Keep;

import com.bytedance.android.feedayers.repository.memory.item.KeyItem;

@Keep
public interface IDockerItem extends KeyItem {
    int VIEW_TYPE_UNKNOWN = 0;
    /**
     * DockerManager.getViewTypeCount returns this value.
     */
    int TOTAL_COUNT = 1001;

    int viewType();

    void resetRefreshStatus();

    void updateRefreshStatus();

    boolean getRefreshStatus();
}
