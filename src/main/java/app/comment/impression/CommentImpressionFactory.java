/*
 * Impression factory that wraps any comment cell in a CommentCellImpressionItem; accepts returns
 * true for every cell, and ImpressionRegistry stores it under key 1.
 */
package app.comment.impression;

import androidx.annotation.NonNull;

import app.comment.list.impression.CommentCellImpressionItem;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.components.comment.model.basemodel.CommentCell;

/**
 * 评论cell曝光收集工厂类
 */

public class CommentImpressionFactory implements ImpressionFactory {
    
    @NonNull
    @Override
    public ImpressionItem createImpression(@NonNull CommentCell cell) {
        return new CommentCellImpressionItem(cell);
    }
    
    @Override
    public boolean accepts(@NonNull CommentCell cell) {
        return true;
    }
    
}
