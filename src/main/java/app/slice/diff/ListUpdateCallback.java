package app.slice.diff;

/** Receives the steps that turn the old slice list into the new one, as a diff reports them. */
public interface ListUpdateCallback {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
