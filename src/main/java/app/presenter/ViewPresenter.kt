/*
 * Presenter whose view and model are built lazily on first access, and whose creation runs
 * onPreInit and then onInit after the base onCreate.
 */
package app.presenter

import android.view.View
import androidx.annotation.CallSuper
import app.graphics.util.sendWithDefaults
import app.lifecycle3.ComponentLifecycle
import app.lifecycle3.LifecycleState
import app.mvp.base.MvpContext
import app.mvp.base.PrimaryPresenter
import ui.provider.Marker

abstract class ViewPresenter<V : View, M : Marker>(context: MvpContext) : PrimaryPresenter(context) {

    private val viewLazy = lazy {
        // Reading the view before any transition first sends CREATE to the manager's host.
        if (manager.currentState.state === LifecycleState.INIT) {
            sendWithDefaults(manager.currentState, LifecycleState.CREATE)
        }
        createView()
    }
    private val modelLazy = lazy {
        val model = createModel()
        // A model that is a ComponentLifecycle is registered as a child on first access and caught
        // up to the presenter's state.
        if (model is ComponentLifecycle) {
            manager.addObserver(model)
        }
        model
    }
    final override fun getView(): V = viewInstance

    abstract fun createView(): V

    abstract fun createModel(): M

    override fun onCreate() {
        super.onCreate()
        onPreInit()
        onInit()
    }

    @CallSuper
    open fun onPreInit() {}

    @CallSuper
    abstract fun onInit()

    val model: M
        get() = modelLazy.value

    val viewInstance: V
        get() = viewLazy.value
}
