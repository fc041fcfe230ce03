package app.share.handler

import android.content.Context
import app.share.content.ShareContent
import app.share.content.TextContent

/** Sends text straight to WeChat; it handles nothing when WeChat is not installed. */
class WeChatShareHandler(context: Context) : ShareHandler(context) {
    override fun canHandle(content: ShareContent): Boolean =
        content is TextContent && wechatIntent(content).resolveActivity(context.packageManager) != null

    override fun share(content: ShareContent) {
        context.startActivity(wechatIntent(content))
    }

    private fun wechatIntent(content: ShareContent) = textIntent(content).setPackage(WECHAT_PACKAGE)

    companion object {
        const val WECHAT_PACKAGE = "com.tencent.mm"
    }
}
