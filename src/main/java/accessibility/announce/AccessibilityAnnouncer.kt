/*
 * Posts delayed accessibility announcements through a main-thread handler so that only the latest
 * request is spoken. announce checks the accessibility manager, drops any pending message and
 * queues a view/text pair. When that message fires, handleMessage interrupts current speech and
 * has the view announce the text. The manager is looked up from the first usable view's context
 * and reused afterwards.
 */
package accessibility.announce

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.accessibility.AccessibilityManager

/**
 * Utility object for Accessibility announcements
 *
 * This object provides functionality to announce text for accessibility,
 * allowing for both immediate and delayed accessibility announcements.
 */
object AccessibilityAnnouncer {

    /**
     * Message code used both to queue and to cancel pending announcements; only messages with this
     * code are acted on.
     */
    private const val MSG_ANNOUNCE_FOR_ACCESSIBILITY = 796

    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            if (MSG_ANNOUNCE_FOR_ACCESSIBILITY == msg.what) {
                // Safe casts mean a message with an unexpected payload does nothing instead of
                // throwing.
                val viewTextPair = msg.obj as? Pair<*, *>
                val view = viewTextPair?.first as? View
                val text = viewTextPair?.second as? CharSequence
                view?.let {
                    // The interrupt happens whenever the view is present, even if the text is
                    // missing.
                    getAccessibilityManager(it)?.interrupt()  // Interrupt previous announcement
                }
                if (view != null && text != null) {
                    view.announceForAccessibility(text)  // Announce the text
                }
            }
        }
    }

    @JvmField
    var accessibilityManager: AccessibilityManager? = null

    fun getAccessibilityManager(view: View): AccessibilityManager? {
        if (accessibilityManager == null) {
            // Once found, this instance is returned for every later view; a null lookup is retried
            // on the next call.
            accessibilityManager = view.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        }
        return accessibilityManager
    }

    @JvmStatic
    @JvmOverloads
    fun announce(view: View, text: CharSequence, timeout: Long = 2000) {
        val accessibilityManager = getAccessibilityManager(view)

        // Also returns when no manager could be obtained, since a null isEnabled is not true.
        if (accessibilityManager?.isEnabled != true) return  // Exit if accessibility is not enabled

        handler.apply {
            // Removing first collapses rapid calls: with the default 2000 ms, calls at 0 and 500
            // ms give one announcement of the second text at about 2500 ms.
            removeMessages(MSG_ANNOUNCE_FOR_ACCESSIBILITY)
            val msg = obtainMessage(MSG_ANNOUNCE_FOR_ACCESSIBILITY)
            msg.obj = Pair(view, text)
            sendMessageDelayed(msg, timeout)
        }
    }
}
