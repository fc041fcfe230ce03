/*
 * Keeps a StatusVisibilityHandler registered with a message dispatcher while the area is attached,
 * so that status messages switch which groups of views are shown. On attach the area resolves a
 * view map, groups its views by status name from the configured ids, and registers the handler. On
 * detach the handler is removed from the dispatcher saved at attach time. Ids must be set before
 * attach, or nothing is registered.
 */
package app.download.status;

import android.content.Context;
import android.view.View;

import com.ss.android.lorvetra.R;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.MessageDispatcher;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.ViewRegistry;
import layout.style.BaseLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadStatusArea extends BaseLayout {
    public Map<String, List<String>> statusAreaIds;
    public Map<String, List<View>> groupViews;
    public StatusVisibilityHandler listener;
    private MessageDispatcher listenerDispatcher;

    public boolean attached = false;

    public DownloadStatusArea(Context context) {
        super(context, null, 0);
    }

    /**
     * Ids that are not in the "all" list are dropped, so every group is a subset of "all". An id
     * with no entry in views adds a null, which showGroup later skips. This replaces any earlier
     * list for the same strategy.
     */
    public final void collectViews(String strategy, List<String> reference, Map<String, View> views) {
        List<String> allArea = statusAreaIds.get("all");
        List<View> viewList = new ArrayList<>();
        for (String it : reference) {
            if (!allArea.contains(it)) {
                continue;
            }
            View view = views.get(it);
            viewList.add(view);
        }
        groupViews.put(strategy, viewList);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before the early returns below. An attach that finds no ids or views
        // still counts, and a repeat attach without a detach does nothing.
        if (!attached) {
            attached = true;
        } else {
            return;
        }
        if (statusAreaIds == null) {
            return;
        }
        PageContext context = (PageContext) getTag(R.id.context_data);
        if (context == null) {
            return;
        }
        ViewRegistry registry = LorveTraUtils.getSectionContext(this);
        Map<String, View> views = null;
        if (registry != null) {
            views = registry.views;
        }
        if (views == null) {
            views = context.registry.views;
        }
        if (views == null) {
            return;
        }

        // The dispatcher comes from the section registry whenever one exists, even if that
        // registry's views were null and the page registry's views were used.
        MessageDispatcher dispatcher = registry != null ? registry.messageHandler : context.registry.messageHandler;

        groupViews = new HashMap<>();
        collectViews("all", statusAreaIds.get("all"), views);
        collectViews("idle", statusAreaIds.get("idle"), views);
        collectViews("start", statusAreaIds.get("start"), views);
        collectViews("active", statusAreaIds.get("active"), views);
        collectViews("paused", statusAreaIds.get("paused"), views);
        collectViews("failed", statusAreaIds.get("failed"), views);
        collectViews("installed", statusAreaIds.get("installed"), views);
        collectViews("finished", statusAreaIds.get("finished"), views);

        listener = new StatusVisibilityHandler(groupViews);
        // The dispatcher is kept so that detach removes the listener from the same dispatcher it
        // was added to.
        listenerDispatcher = dispatcher;
        dispatcher.listeners.add(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
        } else {
            return;
        }

        if (groupViews == null) {
            return;
        }

        PageContext context = (PageContext) getTag(R.id.context_data);
        if (context == null) {
            return;
        }

        if (listenerDispatcher != null) {
            listenerDispatcher.listeners.remove(listener);
        }
    }

    public void setDownloadStatusAreaIds(Map<String, List<String>> ids) {
        if (ids == null) return;
        // Copies into a fresh map, so later changes to the caller's map, but not to its lists, are
        // not seen here. A null argument keeps the previous ids.
        statusAreaIds = new HashMap<>();
        statusAreaIds.putAll(ids);
    }
}
