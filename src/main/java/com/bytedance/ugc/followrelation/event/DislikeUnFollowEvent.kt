package com.bytedance.ugc.followrelation.event

/** Posted on the bus when an unfollow came from a dislike, so feeds drop that content. */
class DislikeUnFollowEvent
