/*
 * Concrete form of CommentActionBase with nothing added, so ReplyStartAction can hold an owner
 * that builds reply starters.
 */
package comment.action2

import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import app.group.list.GroupInfo2
import comment.action.PresenterContextHolder

class ReplyPresenter(
    feedPost: Feed.Post,
    mixGroup: GroupInfo2,
    pageInfo: PageInfo,
    presenterWrapper: PresenterContextHolder
) : CommentActionBase(feedPost, mixGroup, pageInfo, presenterWrapper)
