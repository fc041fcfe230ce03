/*
 * Holds the app-wide IApplication, which must be assigned before context is read.
 */
package app.toolkit

import android.app.Application
import android.content.Context
import app.toolkit.lifecycle.IApplication

object ToolkitContext {
    /**
     * 使用 [context] 前需先初始化
     */
    lateinit var application: IApplication

    val context: Context
        get() {
            // The cast fails unless the IApplication is an Application.
            return application as Application
        }
}
