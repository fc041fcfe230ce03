/*
 * Declares the startup hooks a mini-app strategy implements, from config to a report that may
 * throw JSONException, plus a Boolean choice for the empty process.
 */
package com.bytedance.cynelix.component.miniapp

import android.app.Application

import app.factor.config.ComponentStrategyConfig

import org.json.JSONException

interface IMiniAppInitStrategy {
    fun onApplicationStart(application: Application)
    fun initConfig(config: ComponentStrategyConfig)
    @Throws(JSONException::class)
    fun reportMiniAppStart()
    fun delayOrLazyLoadEmptyProcess(callback: IMiniAppPreloadCallback) : Boolean
}
