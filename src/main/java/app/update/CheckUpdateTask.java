/*
 * Runs one update check as a task: it builds a download pipeline from the client's download
 * directory and pull context plus this task's key, params and options, processes the key, and
 * fires an update notice when the resulting list has entries.
 */
package app.update;

import com.bytedance.geckox.OptionCheckUpdateParams;

import common.context.GeckoUtils;
import app.interceptor.chain.ResultHolder;
import app.update.event.UpdateNotifier;
import app.update.listener.UpdateListener;
import app.update.task.callback.DefaultCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CheckUpdateTask implements Runnable {
    public final GeckoClient manager;
    public final Map options;
    public final String key;
    public final OptionCheckUpdateParams checkParams;

    public CheckUpdateTask(GeckoClient manager, final String key, OptionCheckUpdateParams checkParams, Map options) {
        this.manager = manager;
        this.key = key;
        this.checkParams = checkParams;
        this.options = options;
    }

    @Override
    public void run() {
        List list;
        // Throws NullPointerException before any pipeline work if the client has no pull context.
        Objects.requireNonNull(manager.pullContext);
        UpdateListener updateListener = checkParams == null ? null : checkParams.getListener();
        // Any exception ends the run silently with no notice, while the finally block still tells
        // the listener, when present, that the update finished.
        try {
            list = (List) ((ResultHolder) GeckoUtils.buildDownloadPipeline(updateListener, manager.downloadDir, manager.pullContext, options, key, checkParams, new DefaultCallback())).process(key);
        } catch (Exception ignored) {
            return;
        } finally {
            if (updateListener != null) {
                updateListener.onUpdateFinish();
            }
        }
        if (list != null && list.size() > 0) {
            UpdateNotifier.notifyUpdated();
        }
    }
}
