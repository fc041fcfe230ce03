/*
 * Wraps an Android Context in an open holder class that subclasses can extend.
 */
package app.publish.webdraft

import android.content.Context

open class EditorContextHolder(val context: Context)
