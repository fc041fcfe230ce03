package com.bytedance.article.common.ui.richtext;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.TTRichTextViewConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTRichTextViewTest {

    @Test
    public void webLinkWithoutConfigIsLaidOut() {
        Link link = new Link();
        link.type = Link.TYPE_EXTERNAL_LINK;
        link.start = 5;
        link.length = 4;
        link.link = "https://example.com/";
        RichContent content = new RichContent();
        content.links.add(link);
        TTRichTextView view = new TTRichTextView(RuntimeEnvironment.getApplication());

        view.setText("Read link now", content, (TTRichTextViewConfig) null);

        assertNotNull(view.getmLayout());
    }
}
