/*
 * Declares an empty class with no members and no declared supertype.
 */
package com.bytedance.ugc.ugcapi.model.feed.recommend_follow

class FollowAggrCellUserInfo
