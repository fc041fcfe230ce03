/*
 * Supplies feed items by turning each docker context into a new TikTokFeedComponent, and
 * TikTokDependImpl.registerTikTokFeedComponentCreator registers it with ISmallVideoMainDepend.
 */
package com.bytedance.smallvideo.feed

import com.bytedance.android.feedayers.docker.IDockerContext
import com.ss.android.article.base.feature.feed.docker.DockerContext

import app.docker.item.ItemFactory
import feed.docker.base.BaseDocker
import app.feed.tiktok2.TikTokFeedComponent

object FeedComponentCreator : ItemFactory<BaseDocker<DockerContext>, IDockerContext> {

    override fun create(context: IDockerContext): BaseDocker<DockerContext> {
        // This cast is unchecked, so any other IDockerContext implementation throws
        // ClassCastException here.
        val dockerContext = context as DockerContext
        return TikTokFeedComponent(dockerContext)
    }
}
