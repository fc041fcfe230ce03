@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import app.cache.image.TimeFormatter
import app.topic.picker.model.MixTopic
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.TopicOuterClass.TopicNode
import com.android.community.supreme.generated.TopicOuterClass.TopicStatus

/** A link article is published from a URL; every other type (or none) is a text-and-image one. */
@get:JvmName("isLinkArticleType")
val CommonApi.ArticleType?.isLinkArticle: Boolean
    get() = this == CommonApi.ArticleType.Link

@JvmName("isLinkArticleOf")
fun CommonApi.ArticleType?.isLinkArticle(): Boolean = this.isLinkArticle

fun isLinkArticle(type: CommonApi.ArticleType?): Boolean = type.isLinkArticle

/** "刚刚", "n分钟前", "n小时前", then a date, for a time in seconds. */
fun Long.formatTimeAgo(): String = TimeFormatter.formatRelativeTime(this * 1000)

/** Wraps each node as MixTopic, selected when its status is Picked, as MixTopic does for children. */
fun List<TopicNode>.toMixTopicList(): List<MixTopic> =
    map { MixTopic(it.topicStatus == TopicStatus.Picked, it.toBuilder()) }
