package app.opml.source;

import app.toolkit.Logger2;

import cn.lorrarex.android.toolkit.router.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

/**
 * Holds the bucket's source items plus a map of page info keyed by long id; clearData empties both
 * together.
 */
public final class SourceBucketModel {
    public final List<SourceItem> sourceList = new ArrayList();
    public final HashMap<Long, PageInfo> pageInfos = new HashMap<>();

    public final void clearData() {
        this.pageInfos.clear();
        this.sourceList.clear();
        Logger2.log("SourceBucketModel", "clearData, source list size: " + this.sourceList.size());
    }

    // True when no item in the list is left unsubscribed.
    public final boolean isEmpty() {
        List<SourceItem> list = this.sourceList;
        boolean z = true;
        // An empty list skips the loop and counts as empty.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            int i = 0;
            for (SourceItem sourceItem : list) {
                // Counts unsubscribed items; a negative count means the int wrapped, so it throws
                // instead of reporting a wrong answer.
                if (!sourceItem.isSubscribed() && (i = i + 1) < 0) {
                    CollectionsKt__CollectionsKt.throwCountOverflow();
                }
            }
            if (i != 0) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Linear scan by source id; returns false for an empty list.
     */
    public final boolean containsId(long j) {
        for (SourceItem sourceItem : this.sourceList) {
            if (sourceItem.source.getId() == j) {
                return true;
            }
        }
        return false;
    }
}
