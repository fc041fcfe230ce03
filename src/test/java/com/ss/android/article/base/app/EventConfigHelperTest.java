package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventConfigHelperTest {
    @Test
    public void labelV3MapsFeedClicksThroughTheCategory() {
        // Fixed labels win over the category.
        assertEquals("click_lockscreen", EventConfigHelper.getLabelV3("click_lockscreen", true, "__all__"));
        assertEquals("click_news_notify", EventConfigHelper.getLabelV3("click_apn", true, "__all__"));
        // In the feed, the label comes from the category name.
        assertEquals("click_headline", EventConfigHelper.getLabelV3("click_xx", true, "__all__"));
        assertEquals("click_search", EventConfigHelper.getLabelV3("click_xx", true, "__search__"));
        assertEquals("click_forum", EventConfigHelper.getLabelV3("click_xx", true, "forum_123"));
        // Outside the feed the label stays, except the story label.
        assertEquals("click_xx", EventConfigHelper.getLabelV3("click_xx", false, "__all__"));
        assertEquals("click_category", EventConfigHelper.getLabelV3("click_ugc_story", false, "__all__"));
    }
}
