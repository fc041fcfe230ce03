/*
 * List of source items for a bucket, plus a map from long id to page info. The two accessors
 * return the same live list, not a copy. onCreate and clearData empty both stores, and the query
 * methods scan the list in order.
 */
package app.opml.source;

import app.group.list.GroupInfo2;
import app.toolkit.Logger2;

import cn.lorrarex.android.toolkit.router.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class SourceBucketModel {
    public final List<SourceItem> sourceList = new ArrayList();
    public final HashMap<Long, PageInfo> pageInfos = new HashMap<>();

    public final List<SourceItem> getSourceList() {
        return this.sourceList;
    }

    /** The adapter's name for the same list. */
    public final List<SourceItem> getItems() {
        return this.sourceList;
    }

    public final void addSource(int index, SourceItem item) {
        // The index must be between 0 and the list size, or ArrayList throws
        // IndexOutOfBoundsException.
        this.sourceList.add(index, item);
    }

    public final void addSourceInfo(long id, PageInfo pageInfo) {
        // Writing an id that is already present replaces its earlier page info.
        this.pageInfos.put(id, pageInfo);
    }

    /** A newly bound mix group starts with an empty bucket. */
    public final void onCreate(GroupInfo2 group) {
        // The group argument is not read; only the stored data is cleared.
        clearData();
    }

    public final void clearData() {
        this.pageInfos.clear();
        this.sourceList.clear();
        Logger2.log("SourceBucketModel", "clearData, source list size: " + this.sourceList.size());
    }

    // True when no item in the list is left unsubscribed.
    public final boolean isEmpty() {
        // An empty list returns true without looping.
        List<SourceItem> list = this.sourceList;
        boolean empty = true;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            int unsubscribedCount = 0;
            for (SourceItem sourceItem : list) {
                // Counts unsubscribed items and throws if the count wraps past the int maximum.
                if (!sourceItem.isSubscribed() && (unsubscribedCount = unsubscribedCount + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // Example: three items with one unsubscribed give a count of 1, so the bucket is not
            // empty.
            if (unsubscribedCount != 0) {
                empty = false;
            }
        }
        return empty;
    }

    public final boolean containsId(long sourceId) {
        for (SourceItem sourceItem : this.sourceList) {
            // Linear scan that returns on the first item with this source id; duplicates do not
            // matter.
            if (sourceItem.getSource().getId() == sourceId) {
                return true;
            }
        }
        return false;
    }
}
