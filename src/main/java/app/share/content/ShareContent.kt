package app.share.content

import app.share.channel.ShareChannel

/**
 * What is shared and where to: the channel picks the handler that sends it.
 */
abstract class ShareContent(val channel: ShareChannel)
