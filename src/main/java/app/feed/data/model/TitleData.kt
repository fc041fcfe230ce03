/*
 * Immutable header data that TitleDataView shows as an icon, a title and a source name.
 */
package app.feed.data.model

data class TitleData(val sourceUrl: String, val title: String, val sourceName: String)
