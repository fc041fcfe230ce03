/*
 * Orders int arrays ascending by their first element, using lhs[0] minus rhs[0] as the result.
 */
package app.view.pager;

import java.util.Comparator;

public class OffsetComparator implements Comparator<int[]> {
    public OffsetComparator(ChangingLayoutDetector detector) {
    }

    @Override
    public int compare(int[] lhs, int[] rhs) {
        return lhs[0] - rhs[0];
    }
}
