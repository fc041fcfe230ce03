package app.comment.detail.ui;

import com.bytedance.components.comment.model.basemodel.ReplyCell;

import java.util.concurrent.ConcurrentHashMap;

public class ReplyCellCache {

    public static ReplyCellCache instance = null;
    public static ConcurrentHashMap<Long, ReplyCell> replyCellMap;

    /**
     * Creates the singleton on first call. The map is created with it, so replyCellMap is null until
     * then.
     */
    public static ReplyCellCache getInstance() {
        if (instance == null) {
            instance = new ReplyCellCache();
            replyCellMap = new ConcurrentHashMap<>(1);
        }
        return instance;
    }

    public ReplyCell getReplyCell(long commentId) {
        return replyCellMap.get(commentId);
    }

    public void removeReplyCell(long commentId) {
        replyCellMap.remove(commentId);
    }

}
