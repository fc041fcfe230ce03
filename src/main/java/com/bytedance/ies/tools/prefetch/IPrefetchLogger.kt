/*
 * Logging sink with four integer severity levels, debug 0 up to error 3, optionally carrying a
 * throwable.
 */
package com.bytedance.ies.tools.prefetch

interface IPrefetchLogger {

    companion object {

        const val LEVEL_DEBUG = 0

        const val LEVEL_INFO = 1

        const val LEVEL_WARNING = 2

        const val LEVEL_ERROR = 3
    }

    fun onLog(level: Int, message: String)

    fun onLog(level: Int, message: String, throwable: Throwable)

}
