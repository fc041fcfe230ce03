/*
 * Presenter that owns a lazily built LifecycleManager with itself as the driven lifecycle, and
 * registers attached sub-presenters under it so they follow its states. Sub-presenters that are
 * not ComponentLifecycle are wrapped in a PresenterLifecycleAdapter first. Entering and exiting
 * are tied to onResume and onPause, and the remaining callbacks are empty hooks.
 */
package app.lifecycle3

import android.content.res.Configuration
import android.os.Bundle
import app.util2.StringLogUtils.assertTrue
import app.util2.assertOnUiThread
import androidx.annotation.CallSuper
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import ui.provider.PageLifecycle

abstract class LifecyclePresenter(context: MvpContext) : BasePresenter(context), ExtendedLifecycle,
	TransitionHostProvider {
	private val managerLazy = lazy {
        LifecycleManager(this)
    }

	override fun getTransitionHost(): TransitionHost {
		return manager.currentState
	}

	val manager: LifecycleManager by managerLazy

	/**
	 * Reads isTransitioning, whereas LifecycleComponent.isStateActive reads isAlive.
	 */
	val isLifecycleActive: Boolean
		get() = manager.currentState.isTransitioning

	/**
	 * UI thread only. onAttach runs before registration, so the sub-presenter is linked to its
	 * parent before addObserver catches it up to the current state. The caller gets back its own
	 * object, never the adapter.
	 */
	final override fun <T : PageLifecycle> attach(subPresenter: T): T {
		assertOnUiThread()
		subPresenter.onAttach(this)
		val sub = if (subPresenter is ComponentLifecycle) {
			(subPresenter as ComponentLifecycle)
		} else {
			PresenterLifecycleAdapter(subPresenter)
		}
		manager.addObserver(sub)
		return subPresenter
	}

	@CallSuper
	override fun onAttach(parent: PageLifecycle) {
        super.onAttach(parent)
		// Any parent that is not a LifecyclePresenter fails this assertion.
		assertTrue(
            parent is LifecyclePresenter, message = "parent is not a LifecyclePresenter"
		)
	}

	override fun getStateHolder(): StateChangeListener {
		return manager
	}

	@CallSuper
	override fun onBeforeCreate() {}

	@CallSuper
	override fun onStart() {}

	@CallSuper
	override fun onBeforeStart() {}

	@CallSuper
	override fun onStop() {}

	@CallSuper
	override fun onBeforeStop() {}

	@CallSuper
	override fun onBeforeDestroy() {}

	@CallSuper
	override fun onBeforeResume(extra: Bundle) {}

	@CallSuper
	override fun onBeforePause(extra: Bundle) {}

	@CallSuper
	override fun onResume(extra: Bundle) {
		onEnter()
	}

	@CallSuper
	override fun onPause(extra: Bundle) {
		onExit()
	}

	@CallSuper
	override fun onConfigurationChanged(newConfig: Configuration) {}

	@CallSuper
	override fun onLowMemory() {}

	// Empty defaults for the ExtendedLifecycle calls a sub-presenter need not handle.
	override fun onResume() {}

	override fun onPause() {}

	override fun onBecomeVisible() {}

	override fun onHide() {}

	override fun onSaveInstance(outState: Bundle) {}

	override fun onRestoreInstance(savedInstanceState: Bundle) {}

	override fun onSaveState(outState: Bundle) {}

	override fun onRestoreState(savedInstanceState: Bundle) {}
}
