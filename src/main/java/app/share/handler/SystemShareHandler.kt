package app.share.handler

import android.content.Context
import android.content.Intent
import app.share.content.ShareContent
import app.share.content.TextContent

/** Shares text through the system share sheet. */
class SystemShareHandler(context: Context) : ShareHandler(context) {
    override fun canHandle(content: ShareContent): Boolean = content is TextContent

    override fun share(content: ShareContent) {
        val chooser = Intent.createChooser(textIntent(content), null)
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
