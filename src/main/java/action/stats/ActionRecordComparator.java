/*
 * Casts both arguments to ActionRecordEntity and compares their dates swapped: dates 5 and 7 give
 * a positive result, placing 7 first.
 */
package action.stats;

import java.util.Comparator;

import action.stats.db.ActionRecordEntity;
import kotlin.comparisons.ComparisonsKt;

public final class ActionRecordComparator<T> implements Comparator<T> {
    // Newer dates first
    @Override
    public final int compare(T o, T o1) {
        return ComparisonsKt.compareValues(((ActionRecordEntity) (o1)).date, ((ActionRecordEntity) (o)).date);
    }
}
