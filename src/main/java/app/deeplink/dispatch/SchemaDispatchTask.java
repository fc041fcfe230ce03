/*
 * Binds an app-link callback to one schema string so that dealWithSchema can be invoked later as a
 * Runnable, for example after posting it to another thread.
 */
package app.deeplink.dispatch;

import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;

/**
 * appLink回调任务
 * <p>
 * 回调 dealWithSchema
 */
public final class SchemaDispatchTask implements Runnable {
    public final CallBackForAppLink callback;
    public final String schema;

    public SchemaDispatchTask(CallBackForAppLink callback, String schema) {
        this.callback = callback;
        this.schema = schema;
    }

    @Override
    public void run() {
        callback.dealWithSchema(schema);
    }
}
