/*
 * Six media kinds, three plain and three with an ALL suffix.
 */
package app.media.type;

public enum MediaType2 {
    IMAGE,
    VIDEO,
    MEDIA,
    IMAGE_ALL,
    VIDEO_ALL,
    MEDIA_ALL,
}
