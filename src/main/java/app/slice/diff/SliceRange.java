package app.slice.diff;

import java.util.List;

import app.slice.core.Slice;

/**
 * The two lists a slice diff compares: a group's current slices and the target slices. Two slices
 * are the same item when they have the same type, and the same content when they are one object.
 */
public class SliceRange {
    private final List<Slice> oldList;
    private final List<Slice> newList;

    public SliceRange(List<Slice> oldList, List<Slice> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public int getOldListSize() {
        return oldList.size();
    }

    public int getNewListSize() {
        return newList.size();
    }

    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition).getType() == newList.get(newPosition).getType();
    }

    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition) == newList.get(newPosition);
    }
}
