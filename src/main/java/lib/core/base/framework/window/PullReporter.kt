package lib.core.base.framework.window

import android.view.Window

/**
 * Window callback installed in place of the window's own: every call goes on to the callback it
 * replaced.
 */
class PullReporter(delegate: Window.Callback, val resultCallback: ResultCallback) : Window.Callback by delegate {

    interface ResultCallback
}
