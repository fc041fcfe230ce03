/*
 * Handles bus events from the small-video detail page for the feed list hosted in the docker
 * context. A scroll event scrolls the feed back to the position recorded from a list click. A sync
 * event copies follow state into matching cells or saves the detail data through the TikTok depend
 * service. It then notifies favorite and history pages. Both handlers return early when the
 * context has no feed controller or the event's category does not match this feed.
 */
package app.feed.tiktok2

import android.text.TextUtils
import app.docker.base.DockerBaseCell
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.constants.TikTokConstants
import com.ss.android.account.model.SpipeUser
import com.ss.android.article.base.feature.feed.docker.DockerContext
import com.ss.android.article.common.module.ITikTokDepend
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.common.callback.CallbackCenterConstantData
import com.ss.android.messagebus.Subscriber
import detail.model.DetailItemHolder
import detail.model.DetailSyncHolder
import org.json.JSONObject

class TikTokFeedComponent(dockerContext: DockerContext) : DockerBaseCell(dockerContext) {

	val componentName: String = "TikTokFeedComponent"

	@Subscriber
	private fun onShortVideoDoScroll(event: DetailItemHolder) {
		if (ServiceManager.getService(ISmallVideoMainDepend::class.java).isFeedControllerNull(dockerContext)) {
			return
		}
		val detailMediaItem = event.item
		// The item's coverUrl field is the value compared as the category here.
		val category = detailMediaItem.coverUrl
		if (!isCategoryMatch(category)) {
			return
		}

		// It scrolls only for a "doScroll" title when a click position has been recorded, meaning
		// the position is not -1.
		if ("doScroll" == detailMediaItem.title && TikTokConstants.sListViewClickPos != -1) {
			val offset = ServiceManager.getService(ISmallVideoMainDepend::class.java).getHeaderViewsCountFromFeedController(dockerContext)
			// The header count is added because controller positions include header views, e.g.
			// click position 3 with 2 headers scrolls to 5.
			ServiceManager.getService(ISmallVideoMainDepend::class.java).feedSmoothScrollToPositionWithFeedController(dockerContext, TikTokConstants.sListViewClickPos + offset)
		}
	}

	// True when the given category contains this feed's category
	fun isCategoryMatch(feedCategoryName: String): Boolean {
		// It is false if either name is empty. For example, feed category "hotsoon_video_detail"
		// matches page category "hotsoon_video".
		val categoryName = dockerContext.categoryName
		return !(TextUtils.isEmpty(feedCategoryName) || TextUtils.isEmpty(categoryName))
				&& (categoryName == null || feedCategoryName.contains(categoryName))
	}

	@Subscriber
	private fun onTiktokSyncData(event: DetailSyncHolder) {
		if (ServiceManager.getService(ISmallVideoMainDepend::class.java).isFeedControllerNull(dockerContext)) {
			return
		}
		Logger.debug()
		val syncData = event.model
		val feedCategoryName = syncData.category
		if (!isCategoryMatch(feedCategoryName)) {
			return
		}

		val groupId = syncData.videoID
		// A non-positive video id ignores the event entirely, including the favorite and history
		// notification.
		if (groupId > 0L) {
			val iTikTokDepend = ServiceManager.getService(ITikTokDepend::class.java)
			if (iTikTokDepend != null) {
				// If the controller has no adapter data, the handler stops here.
				val results = ServiceManager.getService(ISmallVideoMainDepend::class.java).getAdapterDataFromFeedController(dockerContext) ?: return
				val tiktokVideoRef = iTikTokDepend.getVideoItem(results, groupId)
				// When the video is not in this list, follow state is applied to every loaded cell
				// by the same user instead.
				if (tiktokVideoRef == null) {
					// This runs only for a real user id and a non-negative follow value.
					if (syncData.userID > 0L && syncData.isFollow >= 0) {
						val tiktokRefs = iTikTokDepend.getVideoItemsByUserID(results, syncData.userID)
						if (!CollectionUtils.isEmpty(tiktokRefs)) {
							for (ref in tiktokRefs!!) {
								ref.setUserFollow(syncData.isFollow)
								val spipeUser = SpipeUser(ref.userId)
								spipeUser.setIsFollowing(ref.isUserFollowing)
								// The ref's follow flag is read back after setUserFollow, so the
								// relationship update uses the value just written.
								ServiceManager.getService(ISmallVideoUGCDepend::class.java).updateUserRelationShip(ref.userId, ref.isUserFollowing)
								// A parse failure or missing nested object makes put throw, and
								// that exception is swallowed here. The ref then keeps its new
								// follow flag, but cellData is not rewritten and the DAO is not
								// updated.
								try {
									val json = JSONObject(ref.cellData)
									if (json.has("raw_data")) {
										val rawData = json.optJSONObject("raw_data")
										if (rawData.has("user")) {
											val user = rawData.optJSONObject("user")
											val relation = user.optJSONObject("relation")
											// The follow value is written at
											// raw_data.user.relation.is_following.
											relation.put("is_following", syncData.isFollow)
											user.put("relation", relation)
											rawData.put("user", user)
										}
										json.put("raw_data", rawData)
									}
									ref.cellData = json.toString()
									// The cell is persisted only when it has both a key and
									// non-empty cell data.
									if (!StringUtils.isEmpty(ref.key) && !StringUtils.isEmpty(ref.cellData)) {
										ServiceManager.getService(ISmallVideoMainDepend::class.java)?.asyncUpdateCellRefDao(ref)
									}
								} catch (ignored: Exception) {
								}

							}
						}
					}
					// This branch returns early, so the favorite and history notification below
					// never fires when the video was not found.
					return
				} else {
					// The found video is saved only when the docker context has a base context.
					if (dockerContext.baseContext != null) {
						iTikTokDepend.saveUGCDataIntoDB(dockerContext.baseContext, tiktokVideoRef, syncData)
					}
				}
			}
			// This is reached after the found branch, or when no ITikTokDepend service exists.
			// Only the "favorite_tab" and "read_history" pages forward the sync data.
			if ("favorite_tab" == dockerContext.categoryName || "read_history" == dockerContext.categoryName) {
				CallbackCenter.notifyCallback(CallbackCenterConstantData.TYPE_FAVORITE_UGC_DATA_SYNC, syncData)
			}
		}
	}
}
