/*
 * Keeps one manager per process for comment send tasks. The queue, the weak set of active tasks
 * and the id map are static, so every instance shares them. The constructor keeps the application
 * context and registers with the message bus so that onCommentTaskEvent receives
 * CommentActionEvent posts. startUploadThread starts at most one UploadQueueThread to drain
 * uploadQueue.
 */
package app.comment.upload;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.components.comment.network.uploadimage.TTSendCommentTask;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import comment.core.event.CommentActionEvent;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 任务管理类
 */
public class CommentTaskManager {
    public static CommentTaskManager instance ;
    public static final LinkedBlockingQueue<TTSendCommentTask> uploadQueue = new LinkedBlockingQueue<TTSendCommentTask>();
    /**
     * Tasks here are held weakly. Both methods below iterate and change this set only while
     * synchronized on it.
     */
    public static final WeakContainer<TTSendCommentTask> activeTasks = new WeakContainer<TTSendCommentTask>();
    public static final ConcurrentHashMap<Long, TTSendCommentTask> taskById = new ConcurrentHashMap<Long, TTSendCommentTask>();
    public UploadQueueThread uploadThread ;
    public Context appContext;

    public CommentTaskManager(Context context) {
        if(context != null) {
            appContext = context.getApplicationContext();
        }

        BusProvider.register(this);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized CommentTaskManager getInstance(Context context) {
        if(instance == null) {
            instance = new CommentTaskManager(context);
            System.currentTimeMillis();
            Objects.requireNonNull(instance);
        }
        return instance;
    }

    public void startUploadThread() {
        synchronized (this) {
            if(uploadThread == null) {
                uploadThread = new UploadQueueThread(uploadQueue);
                uploadThread.start();
            }
        }
    }

    @Subscriber
    public void onCommentTaskEvent(CommentActionEvent event) {
        // Only action type 2 is handled. A task is added to the active set only if taskById maps
        // that comment id, and at most once per id.
        if(event.actionType != 2) {
            return;
        }

        if (taskById.containsKey(event.commentId)) {
            boolean flag = false;
            synchronized (activeTasks) {
                for (TTSendCommentTask task : activeTasks) {
                    if (task.taskId == event.commentId) {
                        flag = true;
                        break;
                    }
                }

                if(!flag) {
                    activeTasks.add(taskById.get(event.commentId));
                }
            }
        }
    }

    /**
     * Linear scan that returns the first active task with this id, or null when there is none.
     */
    public final TTSendCommentTask removeTaskById(long taskId) {
        synchronized (activeTasks) {
            TTSendCommentTask toBeRemoved = null;
            for (TTSendCommentTask task : activeTasks) {
                if (task.taskId == taskId) {
                    toBeRemoved = task;
                    break;
                }
            }

            activeTasks.remove(toBeRemoved);
            return toBeRemoved;
        }
    }
}
