/*
 * Upload task that reports itself as not retryable and exposes TAG, which holds its simple class
 * name.
 */
package app.media.upload.task;

public class PlaceholderUploadTask extends UploadTask {

    public static final String TAG = PlaceholderUploadTask.class.getSimpleName();

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public long getDelay() {
        throw null;
    }

    @Override
    public void run() {
        throw null;
    }
}
