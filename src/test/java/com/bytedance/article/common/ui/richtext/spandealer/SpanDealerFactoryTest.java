package com.bytedance.article.common.ui.richtext.spandealer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.article.base.utils.link.TouchableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpanDealerFactoryTest {
    private static Link link(int type, int start, int length, String url) {
        Link link = new Link();
        link.type = type;
        link.start = start;
        link.length = length;
        link.link = url;
        return link;
    }

    @Test
    public void linksInRangeBecomeClickableSpans() {
        final Application app = RuntimeEnvironment.getApplication();
        ServiceManager.registerService(AppCommonContext.class, new AppCommonContext() {
            public Context getContext() { return app; }
            public String getChannel() { return "test"; }
            public int getAid() { return 0; }
            public String getVersion() { return "1"; }
            public int getVersionCode() { return 1; }
        });
        RichContent content = new RichContent();
        content.links.add(link(Link.TYPE_AT, 6, 4, "sslocal://profile?uid=7"));
        content.links.add(link(Link.TYPE_TOPIC, 15, 20, "sslocal://concern?cid=1"));
        SpannableString text = new SpannableString("Hello @Bob and #cats");

        SpanDealerFactory.inst().dealSpans(text, content);

        TouchableSpan[] spans = text.getSpans(0, text.length(), TouchableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(10, text.getSpanEnd(spans[0]));
        assertEquals("at_function", spans[0].getLinkTypeString());

        spans[0].onClick(new View(app));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("sslocal://profile?uid=7", opened.getDataString());
    }
}
