/*
 * Sorts boxed integers largest first by subtracting the first from the second; the constructor's
 * manager argument is ignored.
 */
package app.dorvetia.widget;

import java.util.Comparator;

public class DescendingIntComparator implements Comparator {


    public DescendingIntComparator(DiggResourceManager manager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return (Integer)o2 - (Integer)o1;
    }
}
