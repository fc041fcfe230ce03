/*
 * Derives a CardType from a Post's poster type, post type, style and media, and checks holder
 * lists for type values in a fixed range.
 */
package app.feed.card.view

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Feed.CardStyleType
import com.android.community.supreme.generated.Feed.Post
import com.android.community.supreme.generated.Feed.PostType
import com.android.community.supreme.generated.UserOuterClass.UserType

object PostCardTypes {
 /**
  * Robot posters and UserLink posts form the link family. BigImage style picks the big variants
  * and any other style picks the right variants; within each, video wins over RobotRssAudio, which
  * wins over image. Any other post becomes TITLE_AND_RIGHT_IMAGE only if it is UserTextImg with
  * images, so a UserTextImg post with an empty image list gives TYPE_ONLY_TITLE.
  */
 fun getCardType(post: Post): CardType {
     val card = if (post.poster.userType == UserType.Robot
         || post.type == PostType.UserLink) {
         if (post.styleType == CardStyleType.BigImage){
             if (isVideoPost(post)) {
                 CardType.TYPE_LINK_AND_BIG_VIDEO
             } else if (post.type == PostType.RobotRssAudio){
                 CardType.TYPE_LINK_AND_BIG_AUDIO
             } else{
                 CardType.TYPE_LINK_AND_BIG_IMAGE
             }
         } else {
             if (isVideoPost(post)) {
                 CardType.TYPE_LINK_AND_RIGHT_VIDEO
             } else if (post.type == PostType.RobotRssAudio){
                 CardType.TYPE_LINK_AND_RIGHT_AUDIO
             } else{
                 CardType.TYPE_LINK_AND_RIGHT_IMAGE
             }
         }
     } else {
         if (post.type == PostType.UserTextImg && post.imageListList.isNotEmpty()) {
             CardType.TYPE_TITLE_AND_RIGHT_IMAGE
         } else {
             CardType.TYPE_ONLY_TITLE
         }
     }
     return card
 }

 /**
  * Returns true at the first holder whose type value lies in 1..99 inclusive. An empty list, or
  * values [0, 150], give false, while [0, 150, 5] stops at 5.
  */
 fun containsValidType(dataList: List<FeedTypeHolder>): Boolean {
     if (dataList.isNotEmpty()) {
         dataList.forEach {
             val value = it.type.value
             if (value in 1..99) {
                 return true
             }
         }
     }
     return false
 }

 /**
  * && binds tighter than ||, so the duration test applies only to UserLink. The three robot video
  * types always count as video. Missing card info, renneria or video yields duration 0, which is
  * not video.
  */
 fun isVideoPost(post: Post): Boolean {
     return post.type == PostType.RobotRssVideo ||
             post.type == PostType.RobotToutiaoVideo ||
             post.type == PostType.RobotToutiaoShortVideo ||
             post.type == PostType.UserLink &&
             (post.cardInfosList.firstOrNull()?.renneria?.videosList?.firstOrNull()?.duration
                 ?: 0.0) > 0
 }
}
