package com.bytedance.article.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentRichSpanUtilsTest {
    @Test
    public void restoreOriginalTextPutsBackRenderedLinksAndKeepsMentions() {
        Link mention = new Link();
        mention.type = Link.TYPE_AT;
        mention.start = 0;
        mention.length = 4;
        Link web = new Link();
        web.type = Link.TYPE_EXTERNAL_LINK;
        web.start = 9;
        web.showedStart = 9;
        web.showedText = "网页链接";
        web.originText = "http://a.b/c";
        RichContent content = new RichContent();
        content.links.add(web);
        content.links.add(mention);

        CharSequence restored = ContentRichSpanUtils.restoreOriginalText("@Tom see 网页链接 ok", content);

        assertEquals("@Tom see http://a.b/c ok", restored.toString());
    }

    @Test
    public void hiddenLinkBeforeAWebLinkLeavesTheRoundTripIntact() {
        Link hidden = new Link();
        hidden.type = Link.TYPE_EXTERNAL_LINK;
        hidden.flag = Link.FLAG_HIDE;
        hidden.start = 0;
        hidden.length = 4;
        Link web = new Link();
        web.type = Link.TYPE_EXTERNAL_LINK;
        web.start = 9;
        web.length = 12;
        RichContent content = new RichContent();
        content.links.add(hidden);
        content.links.add(web);
        String text = "abcd see http://a.b/c ok";

        CharSequence shown = ContentRichSpanUtils.applyRichSpans(text, content, 2, false, false);

        assertEquals(text, ContentRichSpanUtils.restoreOriginalText(shown, content).toString());
    }
}
