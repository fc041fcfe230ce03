package app.feed.host

import android.app.Activity
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed

/**
 * 内容被点击时的一些参数
 * @param clickPosition 在列表中点击位置，默认 post_blank_area
 * @param tabType 来自哪个tab，默认 feed
 * @param feedShow feed 流展示标记，仅在 tabType 为 feed 时上报
 * @param rank2 展示排名，上报时加1
 * @param level 可见程度，达到 minVisibleRank 才上报展示
 */
class PostClickParams(activity: Activity,
                      group: GroupInfo2? = null,
                      groupId: Long = -1,
                      rank2: Int,
                      level:Int=0,
                      post: Feed.Post,
                      groupType: Int = 0,
                      resultStep: String = "",
                      val clickPosition: String = "post_blank_area" ,
                      val tabType: String= "feed",
                      val feedShow: Int = 0,
) : PostParams(activity, groupId, rank2,level,post,groupType, resultStep,group)
