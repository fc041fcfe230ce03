package app.lorvetra.text;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.lorvetra.page.NodeProps;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewRegistry;
import app.lorvetra.page.xml.SectionParser;
import com.lorrarex.android.community.supreme.R;
import com.ss.android.lorvetra.LorveTraPageModel;
import java.util.HashMap;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextStatusListenerTest {

    private static Message download(int state, int percent) {
        Message message = Message.obtain();
        message.what = 1000;
        message.arg1 = state;
        message.arg2 = percent;
        return message;
    }

    @Test
    public void downloadMessagesSwitchTheStatusText() {
        TextStatus status = new TextStatus();
        status.idle = "下载";
        status.active = "下载中";
        status.paused = "继续";
        status.installed = "打开";
        status.prepare();
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TextStatusListener listener = new TextStatusListener(view, status);

        listener.onMessage(download(1001, -1));
        assertEquals("下载", view.getText().toString());
        listener.onMessage(download(1003, 40));
        assertEquals("下载中40%", view.getText().toString());
        listener.onMessage(download(1002, 40));
        assertEquals("继续", view.getText().toString());
        listener.onMessage(download(1007, -1));
        assertEquals("打开", view.getText().toString());
        // other message kinds leave the text as it is
        Message other = download(1001, -1);
        other.what = 7;
        listener.onMessage(other);
        assertEquals("打开", view.getText().toString());
    }

    @Test
    public void reattachedStatusViewListensOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ViewRegistry registry = new ViewRegistry();
        StatusTextView view = new StatusTextView(activity, null, 0);
        view.status = new TextStatus();
        view.setTag(R.id.section_context, registry);
        root.addView(view);
        root.removeView(view);
        root.addView(view);
        assertEquals(1, registry.messageHandler.listeners.size());
    }

    @Test
    public void sectionsFollowedByANewlineAreParsed() throws Exception {
        SectionParser parser = new SectionParser();
        parser.parse("<Section id=\"a\"><Text/></Section>\n");
        assertEquals(1, parser.sections.size());
    }

    @Test
    public void textNodeTakesAVminFontSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageInflater<Object, Object> inflater = new PageInflater<>(new PageInflater.Builder<>(), null);
        PageContext page = new PageContext(activity, inflater, new LorveTraPageModel(), inflater.eventRegistry);
        NodeProps props = new NodeProps();
        props.attributes = new HashMap<>();
        props.attributes.put("font-size", "10vmin");
        props.events = new HashMap<>();
        TextView view = (TextView) inflater.createView(page, inflater.getManager("Text"), props, true);
        // 10% of the 320 px short side of the default screen
        assertEquals(32f, view.getTextSize(), 0f);
    }
}
