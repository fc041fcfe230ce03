/*
 * Orders (T, Integer, Integer) triples in ascending order for the priority queues in TLogCache.
 * Six shared instances exist, one for each order code from 0 to 5. Codes 0 to 4 compare the second
 * value, and code 5 compares the third. Any other code throws NullPointerException when compare()
 * runs.
 */
package tlog.cache;

import java.util.Comparator;

import kotlin.Triple;

public final class TripleComparator<T> implements Comparator<Triple<T, Integer, Integer>> {
    public final int order;

    public static final TripleComparator firstComparator = new TripleComparator(0);
    public static final TripleComparator secondComparator = new TripleComparator(1);
    public static final TripleComparator thirdComparator = new TripleComparator(2);
    public static final TripleComparator fourthComparator = new TripleComparator(3);
    public static final TripleComparator fifthComparator = new TripleComparator(4);
    public static final TripleComparator sixthComparator = new TripleComparator(5);

    public TripleComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Triple<T, Integer, Integer> t1, Triple<T, Integer, Integer> t2) {
        switch (this.order) {
            case 0:
                // Comparing by subtraction gives a negative result when t1 is smaller, for example
                // 3 - 7 = -4. If the difference exceeds the int range it wraps and the sign flips.
                // A null component throws while unboxing.
                return t1.getSecond() - t2.getSecond();
            case 1:
                return t1.getSecond() - t2.getSecond();
            case 2:
                return t1.getSecond() - t2.getSecond();
            case 3:
                return t1.getSecond() - t2.getSecond();
            case 4:
                return t1.getSecond() - t2.getSecond();
            case 5:
                return t1.getThird() - t2.getThird();
            default:
                throw new NullPointerException();
        }
    }
}
