/*
 * Stores a shown flag and an offset, hands them out as a ColorState through getPanel, and passes
 * state updates and activity results down to sub presenters.
 */
package app.publish.presenter

import android.content.Context
import android.content.Intent
import androidx.annotation.CallSuper
import app.garrora.track.GarroRaBase
import app.garrora.track.StayTracker.EnterParam
import app.garrora.track.StayTracker.ExitParam
import app.link.style.ColorState

/**
 * 公共的面板父类。保存了面板基本状态，同时触发子面板实例方法。
 */
abstract class BasePresenter(context: Context) : GarroRaBase(context), PanelProvider,
    IntentResultHandler, ActivityResultListener {

    var isShown = false
    var offset = 0

    /**
     * A sub presenter that implements both interfaces gets both callbacks.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (sub in subPresenters) {
            if (sub is ActivityResultListener) sub.onResult(requestCode, resultCode, data)
            if (sub is IntentResultHandler) sub.onDialogResult(requestCode, resultCode, data)
        }
    }

    /**
     * Applies its own state first, then recurses into sub presenters that are BasePresenter,
     * skipping any others.
     */
    fun updateState(show: Boolean, height: Int) {
        applyState(show, height)
        for (presenter in subPresenters) {
            if (presenter is BasePresenter) presenter.updateState(show, height)
        }
    }

    /**
     * Overrides must call super. BottomBarPresenter does so before reading getPanel, which returns
     * the values stored here.
     */
    @CallSuper
    open fun applyState(show: Boolean, height: Int) {
        isShown = show
        offset = height
    }

    override fun reportEnter(param: EnterParam) {}
    override fun reportExit(param: ExitParam) {}
    override fun getPanel(): ColorState {
        return ColorState(isShown, offset)
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Default no implement.
    }
}
