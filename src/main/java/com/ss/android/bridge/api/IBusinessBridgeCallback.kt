package com.ss.android.bridge.api

/**
 * Callback a business module registers with a bridge handler, keyed by its class; handlers keep
 * it until it is removed or they are destroyed.
 */
interface IBusinessBridgeCallback
