package app.comment.impression;

import androidx.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.components.comment.model.basemodel.CommentCell;

/**
 * 曝光收集工厂接口类
 */

public interface ImpressionFactory {
    
    /**
     * 根据cell创建ImpressionItem
     */
    @NonNull
    ImpressionItem createImpression(@NonNull final CommentCell cell);
    
    /**
     * 如果支持当前Cell，返回true
     */
    boolean accepts(@NonNull final CommentCell cell);
    
    
}
