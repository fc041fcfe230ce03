/*
 * Background task that forwards one captured WebSocket channel message to the request manager. It
 * labels the message with the name registered for its channel id, or an empty string if none is.
 */
package app.belvorix.lancet.msg;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.ss.android.anywheredoor.model.message.FrontierMessageStruct;
import com.ss.android.anywheredoor.net.manager.RequestManager;

import java.util.concurrent.Callable;

public final class RecordMsgTask implements Callable<Object> {
    public final WsChannelMsg message;

    public RecordMsgTask(WsChannelMsg wsChannelMsg) {
        message = wsChannelMsg;
    }

    @Override
    public final Object call() {
        RequestManager.INSTANCE.proxyFrontierMessage(WsMsgRecorder.channelNames.get(message.getChannelId(), ""), FrontierMessageStruct.from(message));
        return null;
    }
}
