package d.c.f0.events

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class EventBus {

    companion object {
        val callbacks = ConcurrentHashMap<Long, Callback2>()
        var nextId = AtomicLong(1)

        @JvmStatic
        fun dispatch(id: Long, vararg args: Any?) {
            // remove() lets each callback fire at most once. An unknown or already used id does
            // nothing.
            val cb = callbacks.remove(id)
            // the whole argument array is handed over as a single element
            cb?.call(args)
        }
    }

    interface Callback2 {
        fun call(vararg args: Any)
    }
}
