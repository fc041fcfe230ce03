/*
 * Looks up the cached mission manager for a group id and keeps both that manager and the
 * group-info flow taken from its log store. Each new holder does this lookup once, in its
 * constructor.
 */
package app.data.idset;

import app.group.list.DetailedGroupInfo;
import app.mission.cache.GroupManagerCache;
import app.mission.cache.GroupMissionCache;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.Flow;

public final class StreamHolder {
    public final GroupMissionCache repository;

    @NotNull
    public final Flow<DetailedGroupInfo> stateFlow;

    public StreamHolder(long groupId) {
        this.repository = GroupManagerCache.INSTANCE.getManager(groupId);
        this.stateFlow = this.repository.getLogPbStore().getGroupFlow();
    }
}
