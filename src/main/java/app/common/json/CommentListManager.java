/*
 * Keeps a paged list of items and loads each page off the main thread. loadData marks the manager
 * busy, numbers the request and runs the subclass's fetchPage on a CommentApiThread. The filled
 * ListResult comes back as a message to handleMsg, which replaces the list on refresh or appends
 * on load-more. It then updates hasMore, cursor and totalCount and notifies the weakly held
 * listeners. Only one load runs at a time.
 */
package app.common.json;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.ss.android.common.util.NetUtils;

import app.comment.api.CommentApiThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CommentListManager<T> implements WeakHandler.IHandler {
    /**
     * Carries worker results back to handleMsg as messages.
     */
    public WeakHandler handler = new WeakHandler(this);
    /**
     * Incremented for every started load; a response whose id is not the latest one is ignored.
     */
    public int requestId;
    public boolean refresh;
    /**
     * Set while a fetch is in flight; loadData does nothing until the matching response clears it.
     */
    public boolean loading;
    /**
     * Taken from the last non-empty refresh and sent back as ev on the next refresh.
     */
    public String cursor;
    public boolean hasMore;
    /**
     * After any non-empty page it is raised to at least items.size().
     */
    public int totalCount;
    public final List<T> items = new ArrayList<>();
    public final WeakContainer<ListListener> listeners;
    public final Context context;

    public static class ListResult<T> {
        /**
         * The error reported when fetchPage returns false without setting its own code.
         */
        public int errorCode = 18;
        public List<T> items;
        public long timestamp;
        public String cursor;
        public int total;
        public boolean hasMore;

        public ListResult(int requestId) {
        }
    }

    public CommentListManager(Context context) {
        this.context = context.getApplicationContext();
        this.listeners = new WeakContainer<>();
    }

    public List<T> getItems() {
        // Returns a copy, so callers cannot change the held list.
        return new ArrayList<>(this.items);
    }

    public void notifyListeners(boolean hasChanges, int errorCode) {
        if (this.listeners.isEmpty()) {
            return;
        }

        for (ListListener listener : listeners) {
            if (listener != null) {
                // The current loading flag is passed on, so listeners called from handleMsg see
                // false.
                listener.onStateChanged(this.loading, hasChanges, errorCode);
            }
        }
    }

    public void loadData(boolean refresh) {
        if (this.loading) {
            return;
        }

        this.refresh = refresh;
        this.loading = true;
        final int id = ++this.requestId;
        final String ev;
        final int offset;
        // A refresh starts at offset 0 with the stored cursor; a load-more sends no cursor and
        // skips the items already held, so 20 held items give offset 20.
        if (refresh) {
            ev = this.cursor;
            offset = 0;
        } else {
            ev = null;
            int skipNum = this.items.size();
            offset = skipNum;
        }

        new CommentApiThread("ListManager-Thread") {
            @Override
            public void run() {
                boolean success;
                ListResult<T> result = new ListResult<T>(id);
                try {
                    // Any Throwable from fetchPage becomes an error code through NetUtils and is
                    // reported as a failure.
                    success = fetchPage(refresh, ev, offset, result);
                } catch (Throwable throwable) {
                    result.errorCode = NetUtils.checkApiException(context, throwable);
                    success = false;
                }
                // what 10 means success and 11 failure; arg1 carries the request id for the
                // staleness check in handleMsg.
                int action = success ? 10 : 11;
                Message msg = handler.obtainMessage(action);
                msg.obj = result;
                msg.arg1 = id;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs on the worker thread and must fill result, returning true on success; ev is the refresh
     * cursor or null, skipNum the load-more offset.
     */
    public abstract boolean fetchPage(boolean isRefresh, String ev, int skipNum, ListResult<T> result) throws Throwable;

    @Override
    public void handleMsg(Message message) {
        // Reaches listeners as hasChanges and turns false when a page brings nothing new.
        boolean hasData = true;
        int messageRequestId = message.arg1;
        boolean success;
        switch (message.what) {
            case 10:
                success = true;
                break;
            case 11:
                success = false;
                break;
            default:
                return;
        }

        Object obj = message.obj;
        if (!(obj instanceof ListResult)) {
            return;
        }
        ListResult<T> result = (ListResult<T>) obj;
        // Stale responses change no state and notify nobody.
        if (messageRequestId == this.requestId) {
            this.loading = false;
            if (success) {
                List<T> newItems = result.items;
                if (this.refresh) {
                    // A non-empty refresh replaces the whole list and takes hasMore, cursor and
                    // total from the result.
                    if (newItems != null && !newItems.isEmpty()) {
                        this.items.clear();
                        this.items.addAll(newItems);
                        this.hasMore = result.hasMore;
                        this.cursor = result.cursor;
                        this.totalCount = result.total;
                        if (this.totalCount < this.items.size()) {
                            this.totalCount = this.items.size();
                        }
                    } else if (!StringUtils.isEmpty(this.cursor) && this.cursor.equals(result.cursor)) {
                        hasData = false;
                    } else {
                        this.hasMore = false;
                        this.items.clear();
                        this.totalCount = result.total;
                    }
                    System.currentTimeMillis();
                } else if (newItems != null && !newItems.isEmpty()) {
                    List<T> existingItems = this.items;
                    // When both lists are non-empty, every item must be a CommentUser or the cast
                    // throws; a held set of users 1 and 2 with a page of 2 and 3 appends only user
                    // 3.
                    if (existingItems != null && !existingItems.isEmpty() && !newItems.isEmpty()) {
                        // drop new users already present in the list
                        Set<Object> userIds = new HashSet<>();
                        for (Object obje : existingItems) {
                            CommentUser user = (CommentUser) obje;
                            userIds.add(user.userId);
                        }
                        List<T> filteredItems = new ArrayList<>();

                        for (T obje : newItems) {
                            CommentUser user = (CommentUser) obje;
                            if (userIds.contains(user.userId)) continue;
                            filteredItems.add(obje);
                        }
                        newItems = filteredItems;
                    }
                    this.items.addAll(newItems);
                    this.hasMore = result.hasMore;
                    int resultTotal = result.total;
                    // A total of 0 keeps the old count, which is then raised to the item count;
                    // e.g. 25 with 30 items held becomes 30.
                    if (resultTotal > 0 && resultTotal != this.totalCount) {
                        this.totalCount = resultTotal;
                    }
                    if (this.totalCount < this.items.size()) {
                        this.totalCount = this.items.size();
                    }
                } else {
                    // An empty load-more ends paging and lowers an overstated total, e.g. 40 with
                    // 32 items becomes 32.
                    this.hasMore = false;
                    if (this.totalCount > this.items.size()) {
                        this.totalCount = this.items.size();
                    }
                    hasData = false;
                }
                notifyListeners(hasData, 0);
            } else {
                int errorCode = result.errorCode;
                // A non-positive error code is reported as 18.
                notifyListeners(false, errorCode > 0 ? errorCode : 18);
            }
        }
    }

    public interface ListListener {
        void onStateChanged(boolean loading, boolean success, int errorCode);
    }
}
