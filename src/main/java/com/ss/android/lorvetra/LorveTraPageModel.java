/*
 * Holds the state of one page as public fields: its views by integer id, name, key, string
 * parameters and data listeners grouped by key. The static futureTasks map is shared by every page
 * model.
 */
package com.ss.android.lorvetra;

import android.util.SparseArray;

import app.lorvetra.page.ViewNode;
import app.lorvetra.page.StyleSheet;
import app.lorvetra.page.ViewProvider;
import app.lorvetra.page.data.DataBase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class LorveTraPageModel implements ViewProvider {
    /**
     * Shared by all instances and backed by a ConcurrentHashMap, so tasks can be added or removed
     * from several threads without external locking.
     */
    public static final Map<String, Future<?>> futureTasks = new ConcurrentHashMap<>();
    public SparseArray<ViewNode> pageViews;
    public String pageName;
    public String pageKey;
    public Map<String, String> pageParams;
    public Map<String, List<DataBase<?>>> listenersByKey;


    /** The model keeps no style sheets of its own (PageContext holds a page's), so it finds none. */
    @Override
    public StyleSheet findTemplate(String resId) {
        return null;
    }

    @Status
    public int getStatus() {
        throw null;
    }


    public @interface Status {
    }
}
