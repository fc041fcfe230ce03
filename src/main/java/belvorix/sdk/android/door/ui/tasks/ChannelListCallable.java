package belvorix.sdk.android.door.ui.tasks;

import com.ss.android.anywheredoor.model.struct.ChannelStruct;
import com.ss.android.anywheredoor.net.manager.RequestManager;

import java.util.List;
import java.util.concurrent.Callable;

import belvorix.ui.dialog.BelvoRixHelper;

/** Loads this app's channel list for the door's channel menu; null when the request fails. */
public final class ChannelListCallable implements Callable<List<ChannelStruct>> {
    public static final ChannelListCallable instance = new ChannelListCallable();

    @Override
    public List<ChannelStruct> call() {
        return RequestManager.INSTANCE.getAllChannels(BelvoRixHelper.getAppInfo().appId);
    }
}
