package com.bytedance.cynelix

/**
 * The splash ad strategy that Cynelix holds is the one that disables splash ads on low devices.
 */
typealias CynelixSplashAdStrategy = app.cynelix.strategy.DisableSplashAdStrategy
