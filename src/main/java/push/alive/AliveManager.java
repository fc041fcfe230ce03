/*
 * Runs a set of keep-alive strategies once per manager. A lazily created singleton builds four
 * AliveWay objects in a fixed order. keepAlive keeps only the ways whose isAvailable is true for
 * the current process, then calls start on each of them. When called on the main looper the work
 * is submitted to a TTExecutors pool; otherwise it runs inline. An atomic flag lets this run at
 * most once per instance.
 */
package push.alive;

import android.content.Context;
import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TTExecutors;

import d.a.a.push.PushWorker;
import d.c.s0.log.BDPushLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AliveManager {

    public static volatile AliveManager instance;
    /**
     * The first task that runs sets this flag, and nothing here clears it, so every later
     * keepAlive call returns early.
     */
    public AtomicBoolean keepAliveRunning = new AtomicBoolean(false);

    public final Context context;
    public List<AliveWay> aliveWays = new ArrayList<>();

    public AliveManager(Context context) {
        this.context = context.getApplicationContext();
        WeakHandler handler = PushWorker.getInstance().handler;
        this.aliveWays.add(new JobScheduleAlive(handler));
        this.aliveWays.add(new DaemonAlive());
        this.aliveWays.add(new ScreenStateAlive());
        this.aliveWays.add(new ServiceAlive());
    }

    public static AliveManager getInstance(Context context) {
        if (instance == null) {
            // Locks on KeeperLoader.class rather than this class. The second null check stops a
            // thread that waited on the lock from building a second manager.
            synchronized (KeeperLoader.class) {
                if (instance == null) {
                    instance = new AliveManager(context);
                }
            }
        }

        return instance;
    }

    public void keepAlive() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                {

                    if (!keepAliveRunning.compareAndSet(false, true)) {
                        return;
                    }

                    BDPushLog.logDebug("PushAlive", "start keep alive");

                    // Availability is checked for every way before any way starts, so the logged
                    // list shows the whole set chosen for this process.
                    ArrayList<AliveWay> activeKeepers = new ArrayList<>();
                    for (AliveWay aliveWay : aliveWays) {
                        if (aliveWay.isAvailable(context)) {
                            activeKeepers.add(aliveWay);
                        }
                    }

                    BDPushLog.logDebug("PushAlive", "alive ways: " + activeKeepers);

                    for (AliveWay way : activeKeepers) {
                        way.start(context);
                    }

                }
            }
        };

        if (Looper.getMainLooper() == Looper.myLooper()) {
            TTExecutors.c.submit(task);
        } else {
            task.run();
        }
    }

}
