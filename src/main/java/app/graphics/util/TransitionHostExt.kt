package app.graphics.util

import android.os.Bundle
import app.lifecycle3.LifecycleState
import app.lifecycle3.TransitionHost

/** Moves the host to targetState with an empty extra unless one is given. */
fun TransitionHost.sendWithDefaults(
    targetState: LifecycleState,
    arg: Bundle = Bundle(),
    skipConfirmation: Boolean = false
) = transitionTo(targetState, arg, skipConfirmation)
