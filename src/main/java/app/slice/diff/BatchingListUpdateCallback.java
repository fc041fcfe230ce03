package app.slice.diff;

/**
 * Passes the steps on to another callback, joining runs of the same kind that touch each other
 * (two inserts at 3 and 4 become one insert of 2 at 3). The last run is held back until the next
 * step of another kind, or until dispatchLastEvent.
 */
public class BatchingListUpdateCallback implements ListUpdateCallback {
    private static final int NONE = 0;
    private static final int INSERT = 1;
    private static final int REMOVE = 2;
    private static final int CHANGE = 3;

    private final ListUpdateCallback wrapped;
    private int lastType = NONE;
    private int lastPosition = -1;
    private int lastCount = -1;
    private Object lastPayload;

    public BatchingListUpdateCallback(ListUpdateCallback wrapped) {
        this.wrapped = wrapped;
    }

    public void dispatchLastEvent() {
        switch (lastType) {
            case INSERT:
                wrapped.onInserted(lastPosition, lastCount);
                break;
            case REMOVE:
                wrapped.onRemoved(lastPosition, lastCount);
                break;
            case CHANGE:
                wrapped.onChanged(lastPosition, lastCount, lastPayload);
                break;
            default:
                break;
        }
        lastType = NONE;
        lastPayload = null;
    }

    @Override
    public void onInserted(int position, int count) {
        // An insert inside or right at either end of the pending insert grows it.
        if (lastType == INSERT && position >= lastPosition && position <= lastPosition + lastCount) {
            lastCount += count;
            lastPosition = Math.min(position, lastPosition);
            return;
        }
        dispatchLastEvent();
        lastType = INSERT;
        lastPosition = position;
        lastCount = count;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A removal that ends at or covers the pending removal's start joins it.
        if (lastType == REMOVE && lastPosition >= position && lastPosition <= position + count) {
            lastCount += count;
            lastPosition = position;
            return;
        }
        dispatchLastEvent();
        lastType = REMOVE;
        lastPosition = position;
        lastCount = count;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        dispatchLastEvent();
        wrapped.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // Overlapping or adjacent changes with the same payload become one change.
        if (lastType == CHANGE && lastPayload == payload
                && position <= lastPosition + lastCount && position + count >= lastPosition) {
            int end = Math.max(lastPosition + lastCount, position + count);
            lastPosition = Math.min(position, lastPosition);
            lastCount = end - lastPosition;
            return;
        }
        dispatchLastEvent();
        lastType = CHANGE;
        lastPosition = position;
        lastCount = count;
        lastPayload = payload;
    }
}
