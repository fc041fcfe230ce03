/*
 * Abstract Runnable base for upload tasks that declares retryability and a delay. All subclasses
 * share one IMediaTaskService, fetched from ServiceManager when the class loads.
 */
package app.media.upload.task;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.videoupload.IMediaTaskService;

public abstract class UploadTask implements Runnable {

    public static IMediaTaskService taskService = ServiceManager.getService(IMediaTaskService.class);

    public abstract boolean isRetryable();

    public abstract long getDelay();
}
