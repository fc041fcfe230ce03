/*
 * Pairs a related-content view type with the list of items it holds. The constructor accepts any
 * int and keeps the caller's list itself, without copying.
 */
package com.bytedance.article.common.model.detail;

import java.util.List;

public class RelatedModel {

    public static final int TYPE_OLD = -1;

    public static final int TYPE_RELATED_AUTHOR_ARTICLE = 0;

    public static final int TYPE_RELATED_VIDEO = 1;

    /**
     * itemId and groupId are not set by the constructor; callers assign them.
     */
    public long itemId;

    public long groupId;

    private int relatedViewType;

    private List<Object> relatedNewsList;

    public RelatedModel(int type , List<Object> list){
        relatedViewType = type;
        relatedNewsList = list;
    }

    public List<Object> getRelatedNewsList() {
        return relatedNewsList;
    }

    public int getRelatedViewType() {
        return relatedViewType;
    }
}
