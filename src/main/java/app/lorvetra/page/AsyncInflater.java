/*
 * Inflates page view subtrees off the calling thread and feeds the results into a RecyclerView
 * pool. One shared background thread takes InflateRequest objects from a bounded queue and skips
 * any subtree that holds a web view. It inflates the rest through the owner's PageInflater while
 * holding the class lock, then posts the request to the owner's handler. That callback wraps the
 * view in a holder, sets its view type, pools it, then clears the request and releases it to the
 * shared pool.
 */
package app.lorvetra.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.views.recyclerview.LorveTraNormalViewHolder;
import com.ss.android.lorvetra.views.webview.LorveTraWebViewManager;

import app.util2.StringLogUtils;
import ui.support.FieldReflector;
import recyclerview.snap.CellBinding;
import app.lorvetra.page.support.recycler.HolderPreloader;

import java.util.concurrent.ArrayBlockingQueue;

public class AsyncInflater {


    private static final String TAG = "AsyncInflater";
    public InflateThread inflateThread;
    public Handler handler;

    public PageInflater viewManager;

    public AsyncInflater(@NonNull PageInflater viewManager) {
        this.viewManager = viewManager;
        // Handler(Callback) binds to the constructing thread's Looper, so construction must happen
        // on a thread that has one, or it throws.
        handler = new Handler(callback);
        inflateThread = InflateThread.instance;
    }

    /**
     * Has no methods; handleMessage casts the tag to CellBinding.
     */
    public interface InflateTag {
    }

    public static class InflateRequest {
        public AsyncInflater owner;
        public InflateTag tag;
        public View view;
        public View parentView;
        public ViewNode node;
        public ViewTypeInfo typeInfo;
        public boolean inflated;
        public Object data;
    }

    public static class InflateThread extends Thread {

        /**
         * Created and started once, when the class is first initialized, and shared by every
         * AsyncInflater.
         */
        public static final InflateThread instance = new InflateThread();

        static {
            instance.start();
        }

        public Pools.SynchronizedPool<InflateRequest> messagePool;

        public Looper looper;

        public ArrayBlockingQueue<InflateRequest> requestQueue;

        public InflateThread() {
            // Holds at most 10 pending requests; the pool also keeps at most 10 released ones.
            requestQueue = new ArrayBlockingQueue<>(10);
            messagePool = new Pools.SynchronizedPool<>(10);
        }

        @Override
        public void run() {
            while (true) {
                InflateRequest request;
                // Prepares a Looper only on the first pass, because Looper.prepare throws if
                // called twice on one thread; loop() is never called.
                if (looper == null) {
                    Looper.prepare();
                    looper = Looper.myLooper();
                }
                try {
                    // Blocks until a request arrives.
                    request = requestQueue.take();
                } catch (InterruptedException e) {
                    Log.w(TAG, e);
                    // An interrupt is logged and the loop goes on, so the thread never ends.
                    continue;
                }
                // Any other code locking AsyncInflater.class waits while a request inflates.
                synchronized (AsyncInflater.class) {
                    // Skipped requests get no message, so the owner's callback never sees them.
                    if (request.node == null) {
                        continue;
                    }
                    if (containsWebView(request.owner.viewManager, request.node)) {
                        continue;
                    }
                    try {
                        request.view = request.owner.viewManager.inflateNode(request.parentView, request.typeInfo, request.node, request.inflated, false);
                        // Sends what 0 with the request as obj, handled on the owner's handler
                        // thread.
                        Message.obtain(request.owner.handler, 0, request).sendToTarget();
                    } catch (RuntimeException ex) {
                        // ignore
                    }
                }
            }
        }

        /**
         * Checks the whole subtree: true for a null node, a tag mapped to a LorveTraWebViewManager,
         * or a tag name containing "WebView".
         */
        public final boolean containsWebView(@NonNull PageInflater viewManager, ViewNode node) {
            // A null child therefore makes its whole ancestor tree count as containing a web view.
            if (node == null) {
                return true;
            }
            String tagName = node.tagName;
            //do not use async inflate when find web view
            if (viewManager.managers.get(tagName) instanceof LorveTraWebViewManager
                    || node.tagName.contains("WebView")) {
                return true;
            }
            // Depth-first, returning at the first match, for example a "Frame" root whose child is
            // a "WebView" tag.
            for (ViewNode child : node.children) {
                if (containsWebView(viewManager, child)) {
                    return true;
                }
            }
            return false;
        }
    }

    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            InflateRequest request = (InflateRequest) msg.obj;
            InflateTag tag = request.tag;
            View view = request.view;
            // The tag must be a CellBinding, or this cast throws ClassCastException.
            CellBinding binding = (CellBinding) tag;
            // With a null view nothing is pooled, but the request is still cleared and released.
            if (view != null) {
                RecyclerView.ViewHolder holder = new LorveTraNormalViewHolder(view, binding.adapter.viewManager);
                LoggerHelper.getLogger().d(HolderPreloader.TAG, StringLogUtils.createBuilderWithString(" 异步Inflater success: ").append(binding.cell.tagName).toString());
                try {
                    // The pool files holders by getItemViewType, so a cell depth of 3 puts this
                    // holder under view type 3.
                    FieldReflector.setField(holder, "mItemViewType", binding.cell.depth);
                    // Skipped when setField throws, so that holder is lost without a log line.
                    binding.pool.putRecycledView(holder);
                    LoggerHelper.getLogger().d(HolderPreloader.TAG, binding.cell.tagName + ": holder: " + holder.getItemViewType() + "  node:   " + binding.cell.depth);
                } catch (IllegalAccessException e) {
                }
            }
            // reset the request before returning it to the pool
            request.tag = null;
            request.owner = null;
            request.parentView = null;
            request.view = null;
            request.node = null;
            request.typeInfo = null;
            request.inflated = false;
            // If the pool already holds 10 requests, release returns false and this one is
            // dropped.
            inflateThread.messagePool.release(request);
            return true;
        }
    };
}
