/*
 * Event holding the tag of the tab left and the tag of the tab selected. Both are set once in the
 * constructor, and since there are no setters they stay fixed after that.
 */
package com.ss.android.article.base.feature.feed;

/**
 * Description: 底导tab切换时候的事件
 */

public class OnTabChangeEvent {

    private String oldTabTag;
    private String newTabTag;

    public OnTabChangeEvent(String oldTabTag, String newTabTag) {
        this.oldTabTag = oldTabTag;
        this.newTabTag = newTabTag;
    }

    public String getNewTabTag() {
        return newTabTag;
    }


    public String getOldTabTag() {
        return oldTabTag;
    }
}
