/*
 * A Runnable that stores the application context on the controller when its weak reference is
 * unset or cleared, then queues a channel event whose type follows the foreground flag and asks
 * the controller to start the channel service.
 */
package app.wschannel.socket;

import android.content.ComponentName;
import android.content.Context;

import com.bytedance.common.wschannel.server.WsChannelService;

import java.lang.ref.WeakReference;

public class CommentItemLayout implements Runnable {
    public final boolean foreground;
    public final WsChannelController manager;
    public final Context context;

    public CommentItemLayout(WsChannelController manager, Context context, boolean foreground) {
        this.manager = manager;
        this.context = context;
        this.foreground = foreground;
    }

    @Override
    public void run() {
        if (context == null) return;
        WeakReference<Context> appContext = manager.appContext;
        if (appContext == null || appContext.get() == null) {
            manager.appContext = new WeakReference<>(context.getApplicationContext());
        }
        try {
            ComponentName componentName = new ComponentName(context, WsChannelService.class);
            ChannelApi.ChannelEvent event = new ChannelApi.ChannelEvent();
            // Type 9 when constructed with foreground true, 11 otherwise; the event is offered to
            // the queue before the service start is requested.
            event.type = this.foreground ? 9 : 11;
            manager.eventQueue.offer(event);
            manager.startService(componentName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
