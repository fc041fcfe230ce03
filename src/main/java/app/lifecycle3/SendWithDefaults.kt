package app.lifecycle3

import android.os.Bundle

/** Moves this host to state with no extra arguments, not immediately. */
fun TransitionHost.sendWithDefaults(state: LifecycleState) = transitionTo(state, Bundle(), false)
