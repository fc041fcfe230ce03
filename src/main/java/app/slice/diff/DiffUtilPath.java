package app.slice.diff;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** The pieces of the Myers diff that app.slice.adapter.SliceDiffer runs over a slice group. */
public final class DiffUtilPath {
    private DiffUtilPath() {
    }

    /**
     * A diagonal run of matching items starting at x in the old list and y in the new list.
     * removal says whether the step next to it removed an item (or inserted one), and reverse
     * whether the backward search found it.
     */
    public static final class DiffSnake {
        public int x;
        public int y;
        public int size;
        public boolean removal;
        public boolean reverse;
    }

    /** A part of both lists that is still to be split by a snake: [start, end) in each. */
    public static final class DiffRange {
        public int oldListStart;
        public int oldListEnd;
        public int newListStart;
        public int newListEnd;

        public DiffRange() {
        }

        public DiffRange(int oldListStart, int oldListEnd, int newListStart, int newListEnd) {
            this.oldListStart = oldListStart;
            this.oldListEnd = oldListEnd;
            this.newListStart = newListStart;
            this.newListEnd = newListEnd;
        }
    }

    /** Orders snakes by their old-list start, then by their new-list start. */
    public static final Comparator<DiffSnake> SnakeComparator = new Comparator<DiffSnake>() {
        @Override
        public int compare(DiffSnake a, DiffSnake b) {
            int byX = Integer.compare(a.x, b.x);
            return byX != 0 ? byX : Integer.compare(a.y, b.y);
        }
    };

    /** A moved item whose other end has not been reached yet. */
    public static final class PostponedUpdate {
        public int posInOwnerList;
        public int currentPos;
        public boolean removal;

        public PostponedUpdate(int posInOwnerList, int currentPos, boolean removal) {
            this.posInOwnerList = posInOwnerList;
            this.currentPos = currentPos;
            this.removal = removal;
        }
    }

    /**
     * The sorted snakes of a diff, led by an empty snake at (0, 0) so the walk from the last snake
     * back also covers the items before the first match. Item statuses hold the matching position
     * in the other list above the low 5 bits; the low bits are 1 for an unchanged item and 2 for a
     * changed one (moves are only marked when detectMoves is on).
     */
    public static final class DiffResult {
        public final List<DiffSnake> snakes;
        public final int[] oldItemStatuses;
        public final int[] newItemStatuses;
        public final int oldListSize;
        public final int newListSize;
        public final boolean detectMoves;

        public DiffResult(SliceRange range, List<DiffSnake> snakes, int[] forward, int[] backward, boolean detectMoves) {
            this.snakes = snakes;
            this.oldListSize = range.getOldListSize();
            this.newListSize = range.getNewListSize();
            this.oldItemStatuses = new int[oldListSize];
            this.newItemStatuses = new int[newListSize];
            this.detectMoves = detectMoves;
            DiffSnake first = snakes.isEmpty() ? null : snakes.get(0);
            if (first == null || first.x != 0 || first.y != 0) {
                snakes.add(0, new DiffSnake());
            }
            for (DiffSnake snake : snakes) {
                for (int i = 0; i < snake.size; i++) {
                    int oldPos = snake.x + i;
                    int newPos = snake.y + i;
                    int flag = range.areContentsTheSame(oldPos, newPos) ? 1 : 2;
                    oldItemStatuses[oldPos] = (newPos << 5) | flag;
                    newItemStatuses[newPos] = (oldPos << 5) | flag;
                }
            }
        }

        /**
         * Takes the postponed update for pos out of the list; the updates after it shift by the
         * step it stood for (one more for a removal, one less for an insertion).
         */
        public static PostponedUpdate getPostponedUpdate(List<PostponedUpdate> updates, int pos, boolean removal) {
            PostponedUpdate found = null;
            Iterator<PostponedUpdate> it = updates.iterator();
            while (it.hasNext()) {
                PostponedUpdate update = it.next();
                if (found != null) {
                    update.currentPos += removal ? 1 : -1;
                } else if (update.posInOwnerList == pos && update.removal == removal) {
                    found = update;
                    it.remove();
                }
            }
            return found;
        }
    }
}
