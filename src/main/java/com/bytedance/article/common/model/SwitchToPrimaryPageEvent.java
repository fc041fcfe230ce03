package com.bytedance.article.common.model;

/**
 * Bus event asking the tab named tabId to go back to its primary page.
 */
public class SwitchToPrimaryPageEvent {
    public final String tabId;

    public SwitchToPrimaryPageEvent(String tabId) {
        this.tabId = tabId;
    }
}
