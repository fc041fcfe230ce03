/*
 * Upload task that does nothing when run, is never retried and has zero delay.
 */
package app.media.upload.task;

/**
 * 空任务
 */
public class EmptyUploadTask extends UploadTask {

    @Override
    public void run() {

    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public long getDelay() {
        return 0L;
    }
}
