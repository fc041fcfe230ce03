/*
 * Maps a feed post to a card layout from four checks: a non-blank title, a non-blank cover URL,
 * description text, and a video or audio post type. Titled posts branch on cover, then on
 * description, then on media type. When no media type matches, they fall back to an image layout
 * picked by the style ordinal. Untitled posts need description text, and without it they are
 * invalid.
 */
package app.feed.card2

import app.anim.config.CardType
import com.android.community.supreme.generated.Feed

fun Feed.Post.resolveCardType(): CardType {
    if (title.trim().isNotEmpty()) {
        if (!hasCoverImage()) {
            return if (!hasDescriptionText()) CardType.TYPE_ONLY_TITLE
            else CardType.TYPE_TITLE_AND_TEXT
        } else {
            if (!hasDescriptionText()) {
                if (isVideoPost()) return CardType.TYPE_TITLE_AND_VIDEO else {
                    if (isAudioPost()) return CardType.TYPE_TITLE_AND_AUDIO else {
                        // style ordinal 2 selects the big-image layout
                        return when (styleType?.ordinal) {
                            // A null styleType or any ordinal other than 2 falls to the
                            // right-image layout, so ordinal 1 and the else branch give the same
                            // result.
                            1 -> CardType.TYPE_TITLE_AND_RIGHT_IMAGE
                            2 -> CardType.TYPE_TITLE_AND_BIG_IMAGE
                            else -> CardType.TYPE_TITLE_AND_RIGHT_IMAGE
                        }
                    }
                }
            } else {
                if (isVideoPost()) return CardType.TYPE_TITLE_AND_VIDEO else {
                    if (isAudioPost()){
                        return CardType.TYPE_TITLE_TEXT_AND_AUDIO
                    } else {
                        // style ordinal 2 selects the big-image layout
                        return  when (styleType?.ordinal) {
                            1 -> CardType.TYPE_TITLE_TEXT_AND_RIGHT_IMAGE
                            2 -> CardType.TYPE_TITLE_TEXT_AND_BIG_IMAGE
                            else -> CardType.TYPE_TITLE_TEXT_AND_RIGHT_IMAGE
                        }
                    }
                }
            }
        }
    } else {
        // Without a title, a cover alone is not enough. For example, an untitled RSS video post
        // with only a cover URL has no description text by the rule below, so it becomes
        // TYPE_INVALID.
        if (!hasCoverImage()) {
            return if (hasDescriptionText()) CardType.TYPE_ONLY_TEXT else CardType.TYPE_INVALID
        } else {
            if (hasDescriptionText()) {
                // Description text requires a Toutiao Wtt or answer type, which isVideoPost and
                // isAudioPost never match, so this branch always ends in
                // TYPE_TEXT_AND_RIGHT_IMAGE.
                return if (isVideoPost()) CardType.TYPE_TEXT_AND_VIDEO else {
                    if (isAudioPost()) CardType.TYPE_TEXT_AND_AUDIO else CardType.TYPE_TEXT_AND_RIGHT_IMAGE
                }
            } else return CardType.TYPE_INVALID
        }
    }
}

fun Feed.Post.hasCoverImage() = cover.url.trim().isNotEmpty()

// description text only counts for Toutiao Wtt and answer posts
fun Feed.Post.hasDescriptionText() : Boolean {
    return desc.trim().isNotEmpty() && (type == Feed.PostType.RobotToutiaoWtt || type == Feed.PostType.RobotToutiaoAns)
}

fun Feed.Post.isVideoPost(): Boolean {
    return  type == Feed.PostType.RobotRssVideo ||
            type == Feed.PostType.RobotToutiaoVideo ||
            type == Feed.PostType.RobotToutiaoShortVideo
}

fun Feed.Post.isAudioPost(): Boolean {
    return  type == Feed.PostType.RobotRssAudio
}
