/*
 * Provides a strategy that changes nothing about miniapp startup: the start, config and report
 * hooks are empty, delayOrLazyLoadEmptyProcess returns false without using the callback, and
 * toString gives a fixed label.
 */
package app.cynelix.miniapp.init

import android.app.Application

import com.bytedance.cynelix.component.miniapp.IMiniAppInitStrategy
import com.bytedance.cynelix.component.miniapp.IMiniAppPreloadCallback

import app.factor.config.ComponentStrategyConfig

/**
 * DESC: miniapp 默认的初始化策略
 */
class DefaultMiniAppInitStrategy : IMiniAppInitStrategy {
    override fun onApplicationStart(application: Application) {
    }

    override fun initConfig(config: ComponentStrategyConfig) {
    }

    override fun delayOrLazyLoadEmptyProcess(callback: IMiniAppPreloadCallback): Boolean {
        return false
    }

    override fun reportMiniAppStart() {

    }

    override fun toString(): String {
        return "MiniAppDefaultInitStrategy"
    }
}
