@file:JvmMultifileClass
@file:JvmName("ViewUtilsKt")

package app.graphics.util

import android.os.Bundle
import app.async.Marker
import app.lifecycle3.LifecycleState
import app.lifecycle3.LifecycleCoroutineScope2
import app.lifecycle3.TransitionHost
import app.lifecycle3.TransitionHostProvider

/** Moves the host to targetState with an empty extra unless one is given. */
fun TransitionHost.sendWithDefaults(
    targetState: LifecycleState,
    arg: Bundle = Bundle(),
    skipConfirmation: Boolean = false
) = transitionTo(targetState, arg, skipConfirmation)

@JvmName("sendWithDefaultsTo")
fun sendWithDefaults(host: TransitionHost, targetState: LifecycleState, arg: Bundle = Bundle(), skipConfirmation: Boolean = false) =
    host.sendWithDefaults(targetState, arg, skipConfirmation)

/** The provider's one lifecycle scope, in property and call forms. */
val TransitionHostProvider.mvpLifecycleScope: LifecycleCoroutineScope2
    @JvmName("mvpLifecycleScopeOf") get() = this.getMvpLifecycleScope()

@JvmName("mvpLifecycleScopeCall")
fun TransitionHostProvider.mvpLifecycleScope(): LifecycleCoroutineScope2 = this.getMvpLifecycleScope()

@JvmName("getMvpLifecycleScopeOf")
fun getMvpLifecycleScope(provider: TransitionHostProvider): LifecycleCoroutineScope2 = provider.getMvpLifecycleScope()

/** Runs runnable on this main-thread executor after delay ms (at once when already on it and no delay). */
@JvmName("postWithDelayOn")
fun Marker.postWithDelay(delay: Long = 0, runnable: () -> Unit) = postWithDelay(this, delay, runnable)
