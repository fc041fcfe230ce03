/*
 * Generic varargs callback; ImageDownloadCallback passes it one created image span.
 */
package app.common.json;

// 为方法调用的结果提供回调
public interface ResultCallback {
    Object onCallback(Object... objects);
}
