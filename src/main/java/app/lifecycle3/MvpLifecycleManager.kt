/*
 * Runs a per-host state machine on the UI thread. transitionTo walks the chain of next states
 * toward a target, and dispatchEvent checks each single step against its allowed predecessors,
 * updates state, then notifies mainObserver and the listeners. The committed flag, fixed at the
 * start of each transition, is passed to every callback and drives isBusy, isAlive and
 * isTransitioning. Once DESTROY is reached, later transitions are ignored.
 */
package app.lifecycle3

import android.os.Bundle
import app.util2.assertOnUiThread
import app.toolkit.log.Logger2
import java.util.concurrent.atomic.AtomicReference

class MvpLifecycleManager(val mainObserver: TransitionListener) :
	TransitionHost {

	private val observers = mutableListOf<TransitionListener>()
	private var state: LifecycleState = LifecycleState.INIT
	/**
	 * The same instance is returned on every call, so callers share one pending value.
	 */
	private val tagRef = AtomicReference<Any>()
	override fun getState(): LifecycleState = state
	override fun getPendingResult(): AtomicReference<Any> = tagRef

	override fun addTransitionListener(observer: TransitionListener) {
		assertOnUiThread()
		// Duplicates are kept, so a listener added twice is notified twice per step.
		observers.add(observer)
	}

	override fun transitionTo(
		state: LifecycleState, extra: Bundle, immediate: Boolean
	) {
		assertOnUiThread()
		Logger2.e(
			"MvpLifecycleManager",
			"$mainObserver moveToState# from:${this.state} to:$state"
		)
		val fromState = this.state
		// DESTROY is terminal: later calls return without notifying anyone.
		if (fromState == LifecycleState.DESTROY) {
			return
		}
		// Set before any step so every callback in this transition sees the same flag; it stays
		// until the next transitionTo call.
		committed = (immediate || state == LifecycleState.DESTROY)
		// When moving to a new state, pass through each following state one by one
		var next = fromState.getNextState()
		while (next != null && next.state <= state.state) {
			dispatchEvent(next, extra)
			// Re-read from this.state, which dispatchEvent has just advanced.
			next = this.state.getNextState()
		}
		// Covers a target the loop cannot reach, one ranked below the next chain state, such as
		// the EXIT to ENTER step that dispatchEvent allows.
		if (this.state != state) {
			dispatchEvent(state, extra)
		}
	}


	override fun removeTransitionListener(observer: TransitionListener) {
		assertOnUiThread()
		observers.remove(observer)
	}

	override fun isAlive(): Boolean {
		// Compares numeric state values: true only from STARTED up to but excluding STOPPED, and
		// only while committed is false.
		return state.state >= LifecycleState.STARTED.state && state.state < LifecycleState.STOPPED.state
				&& !isBusy()
	}

	override fun isBusy(): Boolean {
		return committed
	}

	override fun isTransitioning(): Boolean {
		return !isBusy() && state == LifecycleState.ENTER
	}

	private var committed = false

	private fun dispatchEvent(
		toState: LifecycleState,
		extra: Bundle
	) {
		val fromState = state
		when (toState) {
			LifecycleState.CREATE -> {
				if (state == LifecycleState.INIT) {
					state = LifecycleState.CREATE
				} else {
					throw IllegalStateException(
						StringBuilder().apply {
							append('(').append(mainObserver)
								.append(") toCreate error with state: ").append(state)
						}.toString()
					)
				}
			}

			LifecycleState.STARTED -> {
				if (state == LifecycleState.CREATE || state == LifecycleState.STOPPED) {
					state = LifecycleState.STARTED
				} else {
					throw IllegalStateException(
						StringBuilder().apply {
							append('(').append(mainObserver)
								.append(") toStart error with state: ").append(state)
						}.toString()
					)
				}
			}

			LifecycleState.ENTER -> {
				if (state == LifecycleState.STARTED || state == LifecycleState.EXIT) {
					state = LifecycleState.ENTER
				} else {
					throw IllegalStateException(
						StringBuilder().apply {
							append('(').append(mainObserver)
								.append(") toEnter error with state: ").append(state)
						}.toString()
					)
				}
			}

			LifecycleState.EXIT -> {
				if (state == LifecycleState.ENTER) {
					state = LifecycleState.EXIT
				} else {
					throw IllegalStateException(
						StringBuilder().apply {
							append('(').append(mainObserver)
								.append(") toExit error with state: ").append(state)
						}.toString()
					)
				}
			}

			LifecycleState.STOPPED -> {
				if (state == LifecycleState.EXIT) {
					state = LifecycleState.STOPPED
				} else {
					throw IllegalStateException(
						StringBuilder().apply {
							append('(').append(mainObserver)
								.append(") toStop error with state: ").append(state)
						}.toString()
					)
				}
			}

			LifecycleState.DESTROY -> {
				if (state == LifecycleState.STOPPED) {
					state = LifecycleState.DESTROY
				} else {
					throw IllegalStateException(
						StringBuilder().apply {
							append('(').append(mainObserver)
								.append(") toDestroy error with state: ").append(state)
						}.toString()
					)
				}
			}

			else -> {
				// Any other target, including INIT, throws without a message.
				throw IllegalStateException()
			}
		}
		Logger2.e(
			"MvpLifecycleManager",
			"$mainObserver changeToState# from:$fromState to:$state"
		)
		mainObserver.onTransition(fromState, state, extra, committed)
		// Walks backward by index so a listener that removes itself during its callback, as
		// LifecycleScope does, does not shift the ones still to be called.
		for (counter in observers.size - 1 downTo 0) {
			observers[counter].onTransition(fromState, state, extra, committed)
		}
	}
}
