/*
 * Adapts an AppContext to the CrashHandler interface: each of the five ab getters forwards
 * unchanged to the wrapped context. The constructor takes that context as non-null, and the final
 * field keeps it for the adapter's lifetime.
 */
package app.applog;

import androidx.annotation.NonNull;

import com.ss.android.common.AppContext;

import app.common.util.CrashHandler;

public final class AppContextAdapter implements CrashHandler {

    public final AppContext appContext;

    public AppContextAdapter(@NonNull AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public String getAbClient() {
        return this.appContext.getAbClient();
    }

    @Override
    public String getAbFeature() {
        return this.appContext.getAbFeature();
    }

    @Override
    public long getAbFlag() {
        return this.appContext.getAbFlag();
    }

    @Override
    public String getAbGroup() {
        return this.appContext.getAbGroup();
    }

    @Override
    public String getAbVersion() {
        return this.appContext.getAbVersion();
    }
}
