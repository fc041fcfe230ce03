/*
 * Fetches the background Handler lazily, without locking, on first access.
 */
package app.threads

import android.os.Handler

class HandlerHolder {

    val backgroundHandler: Handler by lazy(LazyThreadSafetyMode.NONE, HandlerLookup)
}
