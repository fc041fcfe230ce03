/*
 * Mutable holder for tracking settings: enabled and sent-once flags, a SendStrategy, and a
 * callback that receives a Long.
 */
package app.lorvetra.ad;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackingConfig {

    public boolean enabled;
    public boolean sentOnce;
    public SendStrategy sendStrategy;
    public Function1<Long, Unit> callback;

    public final void setCallback(Function1<? super Long, Unit> callback) {
        throw null;
    }
}
