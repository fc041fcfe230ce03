package app.deeplink2;

import android.content.ClipData;

import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/** The registered clipboard observers (one per class, highest priority first) and the processing of a read clip. */
public class ClipboardProcessor {
    public static final Map<String, Integer> observerPriorities = new ConcurrentHashMap<>();
    public static final PriorityBlockingQueue<AbstractClipboardObserver> observerQueue =
            new PriorityBlockingQueue<>(4, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));

    /** Matches the clip against the deep-link handlers; time is what reading the clipboard took. */
    public static void process(ClipData data, long time) {
        DeepLinkClipboardManager.ManagerHolder.instance.matchClipboard(time, data);
    }
}
