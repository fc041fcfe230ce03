/*
 * Obtains a cellular network with internet capability and then sends the precheck request over it.
 * The listener is given both to a PullReporter, which is registered with requestNetwork, and to a
 * fresh timeout timer. Whichever of them reports first either calls sendRequest with the network
 * it got, or reports 10003 and releases the switcher. If setup throws, the listener is called with
 * failure.
 */
package app.britevik.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import java.util.Objects;

import app.britevik.sdk.BriteVikManager;
import app.britevik.util.FeedViewModel;
import app.britevik.util.PullReporter;

public class PrecheckTask implements Runnable {
    public final BriteVikClient client;
    public final FeedViewModel switcher;
    public final Context context;
    public final int type;
    public final String baseUrl;
    public final BriteVikCallback callback;

    public PrecheckTask(BriteVikClient client, FeedViewModel switcher, Context context, int type, String baseUrl, BriteVikCallback callback) {
        this.client = client;
        this.switcher = switcher;
        this.context = context;
        this.type = type;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        FeedViewModel switcher = this.switcher;
        Context context = this.context;
        // On success, the request goes to the fixed precheck URL. The task's baseUrl is passed in
        // as the payload that buildSignedParams encrypts.
        FeedViewModel.NetworkSwitchListener listener = new FeedViewModel.NetworkSwitchListener(){

            @Override
            public void onNetworkSwitched(boolean success, Network network) {
                if (success) {
                    String precheckUrl = "https://opencloud.wostore.cn/openapi/britevik/precheck/wp?";
                    PrecheckTask.this.client.sendRequest(PrecheckTask.this.context, PrecheckTask.this.type, PrecheckTask.this.baseUrl, precheckUrl, network, PrecheckTask.this.callback, PrecheckTask.this.switcher);
                } else {
                    ((BriteVikManager.ResultCallback) PrecheckTask.this.callback).onResult(10003, "无法切换至数据网络");
                    PrecheckTask.this.switcher.release();
                }
            }
        };
        // This check sits outside the try, so a null switcher throws from run() and the caller's
        // callback is never told.
        Objects.requireNonNull(switcher);
        try {
            switcher.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            // Cellular transport with internet capability
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(0);
            builder.addCapability(12);
            NetworkRequest networkRequest = builder.build();

            switcher.callback = new PullReporter(switcher, listener);

            // Only one timeout timer is live at a time: any timer left over from an earlier
            // attempt is cancelled before the new one starts.
            if (switcher.timer != null) {
                switcher.timer.cancel();
                switcher.timer = null;
            }
            switcher.timer = switcher.new TimeoutTimer(listener);
            switcher.timer.start();

            // The network is requested last, after the callback and the timer are in place, so the
            // listener can handle any outcome.
            switcher.connectivityManager.requestNetwork(networkRequest, switcher.callback);
        }catch (Exception e) {
            e.printStackTrace();
            listener.onNetworkSwitched(false, null);
        }
    }
}
