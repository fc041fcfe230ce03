/*
 * Event object carrying one feed post that has changed.
 */
package com.android.community.supreme.common.event

import com.android.community.supreme.generated.Feed

class PostUpdateEvent(val post: Feed.Post)
