/*
 * Task that hides the container held in GlobalState.provider and does nothing when no provider is
 * set.
 */
package app.template.loader;

import com.bytedance.frameworks.core.thread.TTRunnable;

import app.core.GlobalState;
import valbera.core.callbacks.ContainerController;

public final class ResetTask extends TTRunnable {

    @Override
    public void run() {
        {
            // Copied to a local so the null check and the call use the same value.
            ContainerController provider = GlobalState.provider;
            if (provider != null) {
                provider.setVisible(false);
            }
        }
    }
}
