/*
 * Casts both arguments to BucketInfo, so other element types throw ClassCastException, and
 * compares sort keys with Kotlin's compareValues, which puts null first.
 */
package app.media.query;

import java.util.Comparator;

import app.media.type.BucketInfo;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders buckets by their sort key, ascending.
 */
public final class MediaItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o, T o1) {
        return ComparisonsKt.compareValues(((BucketInfo) o).getSortKey(), ((BucketInfo) o1).getSortKey());
    }
}
