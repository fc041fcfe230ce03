/*
 * Holds the custom-header provider and hands custom header updates to it, logging an error when
 * none is set. HeaderDispatcher joins two callbacks that may arrive on different threads, a loaded
 * header and a ready ParamSink, and reports once both are present.
 */
package app.header;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import app.common.util.ConfigHolder;
import app.common.util.EventSaver;
import app.common.util.HeaderReadyListener;
import app.common.util.JsonCallback;
import app.common.util.ParamSink;
import app.monitor2.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

// Header 控制
public final class HeaderManager implements HeaderSource {


    public volatile ConfigHolder adapter;

    // 自定义Header 而添加的类
    public CustomHeaderProvider headerAdapter;

    @SuppressLint("StaticFieldLeak")
    public volatile EventSaver holder = new EventSaver();

    /**
     * 用于设置主动传递下来的自定义 Header
     *
     * @param customHeaderInfo 主动传递的自定义 Header
     */
    public void setHeaderInfo(HashMap<String,Object> customHeaderInfo) {
        // headerAdapter must be assigned before this call; otherwise the headers are dropped and
        // only logged.
        if (headerAdapter != null) {
            headerAdapter.setCustomHeaderInfo(customHeaderInfo);
        } else {
            Log.e("BDInstall", "headerAdapter is null when setHeaderInfo. " +
                    "maybe not init?");
        }
    }

    public interface HeaderListener {
    }

    // 保存这里有两个处理，可能不同线程回调，所以需要两个条件都成立才能，处理数据
    public static class HeaderDispatcher implements HeaderReadyListener, JsonCallback {

        /**
         * Must be a SessionManager.HeaderCallback; notifyIfReady casts it and would throw
         * ClassCastException otherwise.
         */
        public final HeaderListener listener;
        public boolean sent = false;
        public JSONObject headerInfo;
        public ParamSink sender;

        public HeaderDispatcher(HeaderListener listener) {
            this.listener = listener;
        }

        @Override
        public void onParamSinkReady(@NonNull ParamSink sender) {
            this.sender = sender;
            notifyIfReady();
        }

        @Override
        public void onHeaderLoaded(JSONObject header) {
            this.headerInfo = header;
            notifyIfReady();
        }

        public final void notifyIfReady() {
            synchronized (this) { // 以便避免多线程回调，而两个条件都不满足问题；但会有重复回调的问题，所以需要使用 sent 加上判断，只会在最后一个回调，才会回调出来
                // After the first delivery, every later callback from either source forwards the
                // current headerInfo to the session manager's headerObserver instead.
                if (sent) {
                    ((SessionManager.HeaderCallback) listener).sessionManager.headerObserver.onHeaderUpdated(headerInfo);
                } else if (headerInfo != null && sender != null) {
                    // Set under the lock before the call, so the ready callback fires only once
                    // even when both inputs arrive together.
                    sent = true;
                    ((SessionManager.HeaderCallback) listener).onHeaderReady(headerInfo, sender);
                }
            }
        }
    }
}
