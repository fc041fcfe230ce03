/*
 * Shared listener that shows a toast when the name field hits its length cap.
 */
package app.guide.tour

import app.util2.toast

internal val MAX_COUNT_CALLBACK: () -> Unit =  {
    "已达到最大字数".toast()
}
