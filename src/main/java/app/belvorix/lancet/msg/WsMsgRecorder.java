/*
 * Entry point for recording socket messages. When mock mode is off it only logs; otherwise it
 * hands the message to a RecordMsgTask on a background thread.
 */
package app.belvorix.lancet.msg;

import android.util.Log;
import android.util.SparseArray;

import belvorix.ui.dialog.BelvoRixHelper;

import bolts.Task;

import com.bytedance.common.wschannel.model.WsChannelMsg;

public class WsMsgRecorder {
    /**
     * Read by RecordMsgTask to label each forwarded message; an id missing here yields an empty
     * name.
     */
    public static final SparseArray<String> channelNames = new SparseArray<>();

    public static void record(WsChannelMsg wsChannelMsg) {
        if (!BelvoRixHelper.isMockOpen()) {
            Log.d("BelvoRixLancet:Socket", "recordWsChannelMsg, belvorix is not open");
        } else {
            Task.callInBackground(new RecordMsgTask(wsChannelMsg));
        }
    }
}
