package com.bytedance.services.ai.api

/**
 * Both arguments may be null. result, when present, is JSON text.
 */
interface IAiCallback {
    /**
     * callback for result of task
     *
     * @param packageName name of package
     * @param result      json string of result
     */
    fun onTaskResult(packageName: String?, result: String?)
}
