package impression.recorder.dao;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.action.impression.ImpressionSaveData;

import java.util.List;

/**
 * Store of packed impressions, keyed by key name, list type and session id (see ImpressionSaveData).
 */
public interface ImpressionDao extends IService {
    boolean isDebugEnabled();

    void saveImpressions(List<ImpressionSaveData> list);

    void insertImpressions(List<ImpressionSaveData> list, boolean first, boolean isAppLogFlush);

    /** Appends the stored impressions of this session to list. */
    void queryImpressions(long sessionId, List<ImpressionSaveData> list);
}
