/*
 * Tag text with colours; bgColor defaults to textColor.
 */
package app.feed.card.style

import app.anim.config.Dimens

data class TagInfo(val content: String = "",
                   val textColor: Int = Dimens.tagTextColor,
                   val bgColor: Int = textColor)
