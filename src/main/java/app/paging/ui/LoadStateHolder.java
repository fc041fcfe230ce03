/*
 * Holds the refresh, prepend and append paging states, each with a matching LoadStatus, all
 * starting as NotLoading without end of pagination. resolveState combines a previous state, an
 * incoming state and a status into a new state-and-status pair. It neither reads nor writes these
 * fields, so callers must store the pair it returns themselves.
 */
package app.paging.ui;

import androidx.paging.LoadState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class LoadStateHolder {
    @NotNull
    public LoadState refreshState= new LoadState.NotLoading(false);
    @NotNull
    public LoadState prependState = new LoadState.NotLoading(false);
    @NotNull
    public LoadState appendState = new LoadState.NotLoading(false);
    @NotNull
    public LoadStatus refreshStatus;
    @NotNull
    public LoadStatus prependStatus;
    @NotNull
    public LoadStatus appendStatus;

    public LoadStateHolder() {
        LoadStatus notLoading = LoadStatus.NOT_LOADING;
        this.refreshStatus = notLoading;
        this.prependStatus = notLoading;
        this.appendStatus = notLoading;
    }

    /**
     * defaultState is returned only when newState is null; newStatus must not be null, since its
     * ordinal is read.
     */
    public final Pair<LoadState, LoadStatus> resolveState(LoadState prevState, LoadState defaultState, LoadState newState, LoadStatus newStatus) {
        LoadState localState;
        LoadStatus localStatus;
        Pair<LoadState, LoadStatus> result;

        LoadStatus notLoading = LoadStatus.NOT_LOADING;
        LoadStatus remoteStarted = LoadStatus.REMOTE_STARTED;
        LoadStatus remoteError = LoadStatus.REMOTE_ERROR;
        LoadStatus sourceLoading = LoadStatus.SOURCE_LOADING;
        LoadStatus sourceError = LoadStatus.SOURCE_ERROR;
        if (newState == null) {
            return new Pair<LoadState, LoadStatus>(defaultState, notLoading);
        }

        // Case numbers follow LoadStatus declaration order, 0 for NOT_LOADING through 4 for
        // SOURCE_ERROR, so reordering the enum changes this mapping.
        switch(newStatus.ordinal()) {
            // With NOT_LOADING, newState alone decides; a state that is neither loading nor an
            // error keeps its end-of-pagination flag.
            case 0: {
                if (newState instanceof LoadState.Loading) {
                    return new Pair<LoadState, LoadStatus>((LoadState)LoadState.Loading.INSTANCE, remoteStarted);
                } else if (newState instanceof LoadState.Error) {
                    return new Pair<LoadState, LoadStatus>(newState, remoteError);
                } else {
                    localState = (LoadState)(new LoadState.NotLoading(newState.getEndOfPaginationReached()));
                    localStatus = notLoading;
                }
                break;
            }
            // With REMOTE_STARTED, an error wins; otherwise the result is loading, tagged
            // SOURCE_LOADING when prevState was already loading.
            case 1: {
                if (newState instanceof LoadState.Error) {
                    return new Pair<LoadState, LoadStatus>(newState, remoteError);
                }

                if (prevState instanceof LoadState.Loading) {
                    localState = (LoadState)LoadState.Loading.INSTANCE;
                    localStatus = sourceLoading;
                } else {
                    localState = (LoadState)LoadState.Loading.INSTANCE;
                    localStatus = remoteStarted;
                }
                break;
            }
            // With REMOTE_ERROR, a non-error newState restarts as loading with REMOTE_STARTED.
            case 2: {
                if (newState instanceof LoadState.Error) {
                    return new Pair<LoadState, LoadStatus>(newState, remoteError);
                } else {
                    localState = (LoadState)LoadState.Loading.INSTANCE;
                    localStatus = remoteStarted;
                }
                break;
            }
            // With SOURCE_LOADING, an earlier error beats a new one. For example, prevState
            // NotLoading(false) with newState NotLoading(true) gives NotLoading(true) and
            // NOT_LOADING.
            case 3: {
                if (prevState instanceof LoadState.Error) {
                    return new Pair<LoadState, LoadStatus>(prevState, sourceError);
                } else if (newState instanceof  LoadState.Error) {
                    return new Pair<LoadState, LoadStatus>(newState, remoteError);
                } else if (prevState instanceof LoadState.NotLoading) {
                    localState = new LoadState.NotLoading(newState.getEndOfPaginationReached());
                    localStatus = notLoading;
                } else {
                    localState = LoadState.Loading.INSTANCE;
                    localStatus = sourceLoading;
                }
                break;
            }
            // With SOURCE_ERROR, prevState is returned unchanged, tagged SOURCE_ERROR if it is an
            // error and SOURCE_LOADING otherwise; newState is only checked for null.
            case 4: {
                if (prevState instanceof LoadState.Error) {
                    return new Pair<LoadState, LoadStatus>(prevState, sourceError);
                } else {
                    localState = prevState;
                    localStatus = sourceLoading;
                }
                break;
            }
            // Reached only if LoadStatus gains a constant that has no case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        result = new Pair<LoadState, LoadStatus>(localState, localStatus);
        return result;
    }
}
