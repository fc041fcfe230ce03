/*
 * Carries a Feed.FeedType, which defaults to UNRECOGNIZED when none is passed.
 */
package com.android.community.supreme.common.event

import com.android.community.supreme.generated.Feed

class FeedTypeChangeEvent(val feedType: Feed.FeedType = Feed.FeedType.UNRECOGNIZED)
