package app.detail.request

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.scroll.PositionListener
import app.util2.StringLogUtils
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionRelativeLayout
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.mine.api.IMineProfile
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoProfileDepend
import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend
import com.bytedance.smallvideo.plugin.R
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.tiktok.base.model.base.ImageUrl
import com.ss.android.account.model.BaseUser
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import java.util.HashSet
import org.json.JSONObject

/**
 * Grid adapter over video cells; it also reports first-time show events, both when
 * VisibleItemTracker calls onItemShown and, while autoPlay is on, for the first preloadCount
 * positions.
 */
class ProfileVideoAdapter(
    val pageCreateTime: Long,
    val enterListener: PositionListener,
    val impressionManager: TTImpressionManager?,
    val impressionGroup: ImpressionGroup,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), VisibleItemTracker.ViewShowListener {

    /**
     * Backing list; it only grows through addCells, so positions handed out earlier stay valid and
     * loadIndex never passes its size.
     */
    val mList = ArrayList<UGCVideoCell>()
    /**
     * The most recently inflated item view, kept only as a source of a Context for show events;
     * null until the first view holder is created.
     */
    var inflatedView: View? = null
    /**
     * End index of the part of mList already handed out by nextBatchJson.
     */
    var loadIndex = 0

    /**
     * Number of leading positions that get show events as soon as autoPlay is on, before the
     * tracker reports them as seen.
     */
    val preloadCount = 9
    val impressionTracker = VisibleItemTracker(this)
    var autoPlay = false
    /**
     * Positions whose cover was last bound with an animated controller; setAutoPlay walks this set
     * to start or stop their animations.
     */
    val animatingPositions = HashSet<Int>()

    override fun onItemShown(position: Int) {
        // A tracker callback for a position past the end of the list is ignored instead of
        // throwing.
        if (position >= mList.size) {
            return
        }
        val cell = mList[position]
        sendShowEvent(inflatedView?.context, cell)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addCells(cellRefs: List<UGCVideoCell>) {
        if (cellRefs.isEmpty()) {
            return
        }

        val oldSize = mList.size
        mList.addAll(cellRefs)
        // An empty list gets a full refresh; otherwise only the new range is announced, e.g. 10
        // existing cells plus 5 new ones give an insert starting at 10 with count 5.
        if (oldSize == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(oldSize, cellRefs.size)
        }
    }

    /**
     * Linear scan that returns the first index whose group id matches, or -1 when none does,
     * including when cells have no raw data.
     */
    fun findPositionByGroupId(groupId: Long): Int {
        for ((index, cell) in mList.withIndex()) {
            if (cell.ugcVideoEntity?.raw_data?.group_id == groupId) {
                return index
            }
        }
        return -1
    }

    fun nextBatchJson(): List<String> {
        val batchCount = 8
        var startIndex = loadIndex
        // With fewer than eight cells left, the batch runs to the end. With 20 cells, successive
        // calls cover indices 0 to 7, then 8 to 15, then 16 to 19, and then return an empty list.
        if (startIndex + batchCount > itemCount) {
            startIndex = loadIndex
            loadIndex = itemCount
        } else {
            loadIndex += batchCount
        }
        // Cells without raw data are dropped, so a batch can hold fewer than eight entries; each
        // kept entity is copied before it is turned into JSON.
        val resultCells = if (loadIndex >= startIndex) {
            cells@ mList.subList(startIndex, loadIndex)
                    .asSequence()
                    .filter { it.ugcVideoEntity?.raw_data != null }
                    .toList()
                    .map { copyEntity(it.ugcVideoEntity!!) }
        } else {
            emptyList()
        }.toMutableList()
        return resultCells.map { JSONConverter.toJson(it) }
    }

    /**
     * Compares the author's user id with the signed-in user's id; with no account service or
     * account data, the local id stays 0.
     */
    fun isOwnVideo(cell: UGCVideoCell): Boolean {
        var userId = 0L
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        if (iAccountService != null) {
            val detailInfo = iAccountService.spipeData
            if (detailInfo != null) {
                userId = detailInfo.userId
            }
        }
        val info = cell.ugcVideoEntity?.raw_data?.user?.info
        return info != null && info.user_id == userId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.small_video_profile_item, parent, false)
        // Overwritten on every creation, so show events use the context of the latest inflated
        // view.
        inflatedView = rootView
        return VideoViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as VideoViewHolder
        val cell = mList[position]
        impressionManager?.bindImpression(impressionGroup, UgcImpressionItem(cell),
                viewHolder.rootView)
        val entity = cell.ugcVideoEntity
        // Height-to-width ratio of the item; it stays 1.33 when no cover with a positive size is
        // found.
        var aspectRatio = 1.33f
        var cover: ImageUrl? = null
        val raw_data = entity?.raw_data

        val cellAnimatedCoverUrl = entity?.raw_data?.animatedCoverImageList?.
                takeIf { it.isNotEmpty() }?.get(0)?.url
        // The first thumb image wins; the first large image is used only when there are no thumb
        // images.
        if (entity != null && raw_data?.thumb_image_list != null && entity.raw_data?.thumb_image_list?.isNotEmpty() == true) {
            holder.sdvCover.setImageURI(entity.raw_data.thumb_image_list[0].url)
            cover = raw_data.thumb_image_list[0]
            if (cover.width > 0 && cover.height > 0) {
                // Worked example: a cover 720 wide and 1280 high gives (1280 + 0.5) / 720, about
                // 1.7785.
                aspectRatio = ((cover.height + 0.5) / (cover.width)).toFloat()
            }
        } else if (entity?.raw_data?.large_image_list != null && entity.raw_data?.large_image_list?.isNotEmpty() == true) {
            holder.sdvCover.setImageURI(entity.raw_data.large_image_list[0].url)
            cover = raw_data?.large_image_list!![0]
            if (cover.width > 0 && cover.height > 0) {
                aspectRatio = ((cover.height + 0.5) / (cover.width)).toFloat()
            }
        }
        // Cleared before rebinding because a recycled holder may now show a cell without an
        // animated cover; it is added back below only if this cell still animates.
        animatingPositions.remove(position)
        try {
            //animated cover
            if (!TextUtils.isEmpty(cellAnimatedCoverUrl)) {
                val settingsProfileDepend = ServiceManager.getService(ISmallVideoSettingsDepend::class.java)
                if (settingsProfileDepend.isProfileDynamic()) {
                    animatingPositions.add(position)

                    val controller = Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(autoPlay)
                            .setUri(cellAnimatedCoverUrl)
                            .build()
                    holder.sdvCover.controller = controller

                    cover = entity?.raw_data?.animatedCoverImageList?.get(0)
                    if (cover != null && cover.height > 0 && cover.width > 0) {
                        aspectRatio = ((cover.height + 0.5) / (cover.width)).toFloat()
                    }
                }

            }
        } catch (e: Exception) {
        }
        val layoutParams = holder.rootView.layoutParams
        if (layoutParams != null) {
            // 单个item 宽度 = (屏宽 - 2) / 3
            val width = (UIUtils.getScreenWidth(holder.itemView.context) - 2) / 3f
            layoutParams.width = width.toInt()
            layoutParams.height = (width * aspectRatio).toInt()
            holder.rootView.layoutParams = layoutParams
        }
        val text: String
        val videoEntity = cell.ugcVideoEntity
        // Own videos always show the formatted play count; other people's videos show the digg
        // count only when it is above zero, and otherwise empty text.
        holder.tvNumber.text = if (videoEntity?.raw_data != null) {
            val ugcElement = videoEntity.raw_data
            var currentUserId: Long = 0

            val iAccountService = ServiceManager.getService(IAccountService::class.java)
            if (iAccountService != null) {
                currentUserId = iAccountService.spipeData.userId

            } else {
                ServiceManager.getService(ITLogService::class.java).e("TiktokUserInfoViewHolder", "iAccountService == null")
            }
            val profileDepend = ServiceManager.getService(ISmallVideoProfileDepend::class.java)
            val user = ugcElement.user
            val info = user?.info
            if (user != null && info != null && info.user_id == currentUserId) {
                //自己显示播放量
                val playCount = ugcElement.action?.play_count ?: 0
                text = StringLogUtils.appendResourceString(holder.itemView.context.resources, R.string.smallvideo_play_count_des, StringBuilder().append(playCount.toString().let { profileDepend.getDisplayCount(it, holder.itemView.context) }))
            } else {
                //他人不显示 只显示点赞 无点赞 不显示
                val digCount = ugcElement.action?.digg_count ?: 0
                text = if (digCount > 0) {
                    StringLogUtils.appendResourceString(holder.itemView.context.resources, R.string.smallvideo_dig_count_des, StringBuilder().append(digCount.toString().let { profileDepend.getDisplayCount(it, holder.itemView.context) }))
                } else {
                    ""
                }
            }
            text
        } else {
            ""
        }
        // The blank view is hidden on every bind, including for recycled holders.
        UIUtils.setViewVisibility(holder.blankView, View.GONE)
        holder.sdvCover.setOnClickListener(UgcVideoClickListener(holder))
        val service = ServiceManager.getService(ISmallVideoProfileDepend::class.java)
        // Set on every bind, so a recycled view takes whatever filter the service returns now.
        holder.sdvCover.colorFilter = service.getNightColorFilterIfNightMode()
        // -1 marks a holder whose cell has no raw data.
        holder.groupId = entity?.raw_data?.group_id ?: -1

        // While autoPlay is on, binding one of the first nine positions also reports that cell;
        // the hasShow flag in sendShowEvent keeps this from duplicating the tracker's event.
        if (position < preloadCount && autoPlay) {
            sendShowEvent(inflatedView?.context, cell)
        }
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sdvCover: SimpleDraweeView = itemView.findViewById(R.id.sdv_cover)
        val tvNumber: TextView = itemView.findViewById(R.id.tv_number)
        val blankView: View = itemView.findViewById(R.id.blank_view)
        val rootView: ImpressionRelativeLayout = itemView.findViewById(R.id.rl_root)
        var groupId: Long = -1
        val adapter: ProfileVideoAdapter
            get() = this@ProfileVideoAdapter
    }

    /**
     * Reports a show event at most once per entity: the hasShow flag on the raw data is set before
     * the event is built, so later calls skip it, and a cell without raw data is never reported.
     */
    fun sendShowEvent(context: Context?, cell: UGCVideoCell) {
        if (cell.ugcVideoEntity?.raw_data?.hasShow == false) {
            cell.ugcVideoEntity!!.raw_data.hasShow = true
            try {
                val logJSON = JSONObject()
                logJSON.put("page_create_time", pageCreateTime)
                logJSON.put("is_native", 1)
                logJSON.put("enter_from", "click_pgc")
                // The source value tells the user's own videos apart from other people's videos,
                // using isOwnVideo.
                logJSON.put("source_from", if (isOwnVideo(cell)) "my_profile" else "other_profile")
                logJSON.put("category_name", "profile")
                // from_page is added only when the context is an IMineProfile with a non-empty
                // page.
                val fromPage = (context as? IMineProfile)?.fromPage ?: ""
                if (!TextUtils.isEmpty(fromPage)) {
                    logJSON.put("from_page", fromPage)
                }
                ServiceManager.getService(ISmallVideoProfileDepend::class.java).mocHuoshanVideoShowEvent(cell, cell.ugcVideoEntity, "", logJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turning autoPlay on reports the first nine cells at once. In either direction, it then
     * starts or stops the animation for each tracked position that still has a view holder in
     * recyclerView.
     */
    fun setAutoPlay(autoPlay: Boolean, recyclerView: RecyclerView?) {
        this.autoPlay = autoPlay
        if (autoPlay) {
            for (i in 0 until preloadCount) {
                if (i < mList.size) {
                    val cell = mList[i]
                    sendShowEvent(inflatedView?.context, cell)
                }

            }
        }
        //按自动播放状态启停动图
        if (animatingPositions.isNotEmpty()) {
            for (position in animatingPositions) {
                // Positions without an attached holder, or all positions when recyclerView is
                // null, are skipped; they pick up the new autoPlay value when they are next bound.
                val target = recyclerView?.findViewHolderForAdapterPosition(position)
                val viewHolder = target as? VideoViewHolder
                if (autoPlay) {
                    if (viewHolder != null) {
                        val animatable = viewHolder.sdvCover.controller?.animatable
                        if (animatable != null && !animatable.isRunning) {
                            animatable.start()
                        }
                    }
                } else {
                    if (viewHolder != null) {
                        val animatable = viewHolder.sdvCover.controller?.animatable
                        if (animatable != null && animatable.isRunning) {
                            animatable.stop()
                        }
                    }
                }
            }
        }
    }

    /** The cell at position, or null past the end of the list. */
    fun getCellAt(position: Int): UGCVideoCell? = mList.getOrNull(position)

    /**
     * A digg, comment, play or repin made on the detail page: the cell of that group takes the new
     * counts and is redrawn. A group not in the list is left alone.
     */
    fun updateVideoAction(groupId: Long, userDigg: Int, diggCount: Int, commentCount: Int, playCount: Int, userRepin: Int) {
        val position = findPositionByGroupId(groupId)
        if (position < 0) {
            return
        }
        // A cell without action data is neither updated nor redrawn.
        val action = mList[position].ugcVideoEntity?.raw_data?.action ?: return
        action.user_digg = userDigg
        action.digg_count = diggCount
        action.comment_count = commentCount
        action.play_count = playCount
        action.user_repin = userRepin
        notifyItemChanged(position)
    }

    /** A follow or unfollow of a user: every cell of that user's videos takes the new relation. */
    fun updateUserRelation(user: BaseUser) {
        for ((index, cell) in mList.withIndex()) {
            val author = cell.ugcVideoEntity?.raw_data?.user ?: continue
            if (author.info?.user_id != user.mUserId) {
                continue
            }
            // A missing relation is left as it is, but the cell is still redrawn.
            author.relation?.is_following = if (user.isFollowing) 1 else 0
            author.relation?.is_followed = if (user.isFollowed) 1 else 0
            notifyItemChanged(index)
        }
    }

    /**
     * Builds a new entity that shares the same raw data object and copies the bury style and log
     * fields; only the wrapper object is new.
     */
    fun copyEntity(entity: UGCVideoEntity): UGCVideoEntity {
        return UGCVideoEntity(entity.raw_data.group_id).apply {
            raw_data = entity.raw_data
            bury_style_show = entity.bury_style_show
            log_pb = entity.log_pb
        }
    }
}
