/*
 * Presenter that shows a BotSourceGroupView for one group. When created, it fetches the group
 * details once and gives them to the view, along with the first robot's avatar.
 */
package app.community.sourcepreview

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.community.util.bindImage
import app.group.list.DetailedGroupInfo
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import android.view.View
import app.image.request.ImageRequest2

class GroupRobotView(context: Context, private val groupId: Long) : BasePresenter(context) {

    val botGroupView = BotSourceGroupView(activity, groupId)

    override fun getView(): View = botGroupView

    override fun onCreate() {
        super.onCreate()
        // The fetch runs in the presenter's lifecycle scope and starts once the lifecycle reaches
        // created. A failed result leaves the view as it is.
        lifecycleScope.launchWhenCreated {
            val resultFetchGroup: AsyncResult<DetailedGroupInfo> =
                GroupManagerCache.getManager(groupId).repository.fetchGroup()
            if (resultFetchGroup is AsyncResult.Success) {
                with(botGroupView){
                    with(resultFetchGroup){
                        group=data
                        // Only the first robot entry is read. An empty list gives null, and the
                        // empty check below then skips the avatar.
                        val robotInfo = data.info.robotInfoListList.getOrNull(0)
                        if (!TextUtils.isEmpty(robotInfo?.avatar?.url)) {
                            robotAvatar.bindImage(ImageRequest2(robotInfo!!.avatar.url!!, null))
                        }
                    }
                }

            }
        }
    }
}
