/*
 * Reports a visibility flag together with an integer progress value.
 */
package app.share.json;

public interface ProgressCallback2 {
    void onProgress(boolean visible, int progress);
}
