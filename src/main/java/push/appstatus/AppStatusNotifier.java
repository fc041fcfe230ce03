/*
 * Sends an app status string to every process type held by the observer, as an onAppStatusChanged
 * message through MessageDispatcher, when run as a Runnable.
 */
package push.appstatus;

import ipc.call.core.MessageDispatcher;
import app.result2.ProcessType;

import java.util.ArrayList;

public class AppStatusNotifier implements Runnable {

    public final AppLifecycleObserver observer;
    public final String status;

    public AppStatusNotifier(AppLifecycleObserver observer, String status) {
        this.observer = observer;
        this.status = status;
    }

    @Override
    public void run() {
        // The same one-element argument list is passed to each dispatch call.
        ArrayList<String> args = new ArrayList<>();
        args.add(this.status);
        for (ProcessType processType : this.observer.processTypes) {
            MessageDispatcher.getInstance().dispatch(processType, "onAppStatusChanged", args);
        }
    }

}
