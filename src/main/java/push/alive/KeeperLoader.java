/*
 * Loads an optional Keeper implementation by reflection and initialises it with the application
 * context and PushWorker's handler. When called on the main looper, startKeeper submits the load
 * to a TTExecutors pool; otherwise it runs inline. If the class is absent or its static inst
 * method fails, loadKeeper returns null and nothing is initialised.
 */
package push.alive;

import android.content.Context;
import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TTExecutors;

import d.a.a.push.PushWorker;

import java.lang.reflect.Method;

public class KeeperLoader {

    public static volatile KeeperLoader instance;

    public final Context context;
    public final WeakHandler handler;

    public KeeperLoader(Context context) {
        this.context = context.getApplicationContext();
        handler = PushWorker.getInstance().handler;
    }

    public static KeeperLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (KeeperLoader.class) {
                if (instance == null) {
                    instance = new KeeperLoader(context);
                }
            }
        }

        return instance;
    }

    public void startKeeper() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                {
                    Keeper keeper = loadKeeper();
                    if (keeper != null) {
                        keeper.init(context, handler);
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

    /**
     * Synchronized so concurrent callers resolve the class one at a time. invoke gets the Class
     * object as its receiver, which a static method ignores.
     */
    public final synchronized Keeper loadKeeper() {
        try {
            Class<?> cls = Class.forName("com.a.b.AKeeperImpl");
            Method method = cls.getMethod("inst");
            return (Keeper) method.invoke(cls);
        } catch (Throwable ignored) {
            // no keeper implementation available
        }
        return null;
    }

}
