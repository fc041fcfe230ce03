/*
 * Marks objects as pending deletion without keeping them alive; marks live in a WeakHashMap keyed
 * by the object, so an entry disappears once the object is otherwise unreachable.
 */
package com.bytedance.article.common.model.feed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Add a tag to deleting data.
 */

public class ToDeleteTag {
    /**
     * Keys are matched by equals and hashCode, so objects that are equal share one mark.
     */
    private final Map<Object, Boolean> mMap = new WeakHashMap<>();

    public boolean get(Object data) {
        Boolean ret = mMap.get(data);
        return ret != null ? ret : false;
    }

    /**
     * Unmarking removes the entry instead of storing false, so get then reads the object as
     * unmarked.
     */
    public void set(Object data, boolean add) {
        if (add) {
            mMap.put(data, true);
        } else {
            mMap.remove(data);
        }
    }

    /**
     * Flips the mark and returns the new state: an unmarked object gives true, a marked one gives
     * false.
     */
    public boolean toggle(Object data) {
        Boolean ret = mMap.get(data);
        if (ret == null) {
            mMap.put(data, Boolean.TRUE);
            return true;
        } else if (ret) {
            mMap.remove(data);
            return false;
        } else {
            mMap.put(data, Boolean.TRUE);
            return true;
        }
    }
}
