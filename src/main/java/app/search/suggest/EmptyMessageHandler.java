/*
 * One shared WeakHandler callback that ignores every message it receives.
 */
package app.search.suggest;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public final class EmptyMessageHandler implements WeakHandler.IHandler {
    public static final EmptyMessageHandler INSTANCE = new EmptyMessageHandler();

    @Override
    public final void handleMsg(Message msg) {
    }
}
