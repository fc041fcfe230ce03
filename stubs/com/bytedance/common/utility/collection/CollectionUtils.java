// Stand-in for the vendor's common utility SDK: collection helpers.
package com.bytedance.common.utility.collection;

import android.util.LongSparseArray;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean isEmpty(T[] a) {
        return a == null || a.length == 0;
    }

    public static void clear(Object o) {
        if (o instanceof Collection) ((Collection<?>) o).clear();
        else if (o instanceof Map) ((Map<?, ?>) o).clear();
        else if (o instanceof LongSparseArray) ((LongSparseArray<?>) o).clear();
    }
}
