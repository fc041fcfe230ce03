package app.comment.detail.ui;

import com.bytedance.components.comment.model.basemodel.ReplyCell;

import java.util.concurrent.ConcurrentHashMap;

public class ReplyCellCache {

    public static ReplyCellCache instance = null;
    public static ConcurrentHashMap<Long, ReplyCell> replyCells;

    /**
     * Creates the singleton on first call. The map is created with it, so replyCells is null until
     * then.
     */
    public static ReplyCellCache getInstance() {
        if (instance == null) {
            instance = new ReplyCellCache();
            replyCells = new ConcurrentHashMap<>(1);
        }
        return instance;
    }

}
