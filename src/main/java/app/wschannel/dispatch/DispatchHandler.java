/*
 * Serves as the IHandler target of a WeakHandler; messages posted to it have no effect here.
 */
package app.wschannel.dispatch;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public final class DispatchHandler implements WeakHandler.IHandler{
    // Messages are ignored.
    @Override
    public void handleMsg(Message msg) {
    }
}
