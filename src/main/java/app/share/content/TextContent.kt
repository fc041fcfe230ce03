package app.share.content

import app.share.channel.ShareChannel

/** Plain text to share, such as an invitation or a link with its title. */
class TextContent(channel: ShareChannel, val text: String) : ShareContent(channel)
