package app.share.handler

import android.content.Context
import android.content.Intent
import app.share.content.ShareContent
import app.share.content.TextContent

/**
 * Sends share content out of the app; callers ask canHandle first and drop what it refuses.
 */
abstract class ShareHandler(val context: Context) {
    abstract fun canHandle(content: ShareContent): Boolean

    abstract fun share(content: ShareContent)

    /** A send intent carrying the text of a TextContent. */
    protected fun textIntent(content: ShareContent): Intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, (content as TextContent).text)
        if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
