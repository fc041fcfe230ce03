/*
 * Forwards requests for the cross-process callback binder to an IHostProcessService
 * implementation, which it creates lazily by reflection and caches in hostProcessService.
 */
package app.host.process;

import android.os.IBinder;

import com.tt.miniapphost.process.base.IHostProcessService;

public class HostProcessProxy implements IHostProcessService {

    public IHostProcessService hostProcessService;

    public volatile static HostProcessProxy instance;

    @Override
    public IBinder getHostProcessCrossProcessCallBinder() {
        // The lookup runs only while nothing is cached; any failure to load or create the class,
        // or an instance of the wrong type, leaves the field null, so this call returns null and
        // the next call tries again.
        if (hostProcessService == null) {
            try {
                String cls = "com.tt.miniapp.AppbrandHostProcessImpl";
                Class<?> c = Class.forName(cls);
                Object o = c.newInstance();
                if (o instanceof IHostProcessService) {
                    hostProcessService = (IHostProcessService) o;
                }
            } catch (Throwable e) {
            }
        }
        if (hostProcessService != null) {
            return hostProcessService.getHostProcessCrossProcessCallBinder();
        }
        return null;
    }

}
