/*
 * Adapts a PageLifecycle presenter to ComponentLifecycle by forwarding onCreate and onDestroy
 * directly, and onSaveState and onRestoreState to onEnter and onExit; start, stop, low-memory and
 * configuration callbacks do nothing.
 */
package app.lifecycle3

import android.content.res.Configuration
import android.os.Bundle
import ui.provider.PageLifecycle

class PresenterLifecycleAdapter(val presenter: PageLifecycle) :
	ComponentLifecycle {

	override fun onCreate() {
		presenter.onCreate()
	}

	override fun onStart() {
	}

	override fun onSaveState(extra: Bundle) {
		presenter.onEnter()
	}

	override fun onRestoreState(extra: Bundle) {
		presenter.onExit()
	}

	override fun onStop() {
	}

	override fun onDestroy() {
		presenter.onDestroy()
	}

	override fun onLowMemory() {
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
	}

	override fun toString(): String {
		return presenter.toString()
	}
}
