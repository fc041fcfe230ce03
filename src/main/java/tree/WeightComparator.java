/*
 * Sorts WeightedItem objects in descending order of (level + 1) * weight; arguments of any other
 * type fail the cast.
 */
package tree;

import model.WeightedItem;

import java.util.Comparator;

public final  class WeightComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        WeightedItem t1 = (WeightedItem) o1;
        WeightedItem t2 = (WeightedItem) o2;
        // Example: level 1 with weight 3 scores 6 and comes before level 0 with weight 5, which
        // scores 5.
        return Integer.compare((t2.level + 1) * t2.weight,  (t1.level + 1) * t1.weight);
    }
}
