/*
 * Pairs a bucket id with a mutable list of media items.
 */
package app.media

data class MediaPair(var bucketId: Int, var medias: MutableList<MediaInfo>)
