/*
 * Adapts a list of UGCVideoEntity items into half-screen-wide cover cells with an optional role
 * label. Each bind sizes the cell, loads a cover and logs a huoshan_video_show event. It also
 * attaches a click that serializes up to four entries from that position into DetailReport and
 * opens the tapped entry's detail_schema through ISmallVideoBaseDepend. Callers fill dataList
 * directly, and loadedCount records how far the last opened detail page reaches.
 */
package app.topic.vote.video

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.bundle.DetailReport
import com.bytedance.common.utility.UIUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.plugin.R
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class VoteVideoAdapter(val pageCreateTime: Long) : RecyclerView.Adapter<VoteVideoAdapter.VideoViewHolder>() {

    /**
     * The adapter has no setter, so callers mutate this list themselves and must notify the
     * adapter of changes.
     */
    val dataList = ArrayList<UGCVideoEntity>()
    var loadedCount = 0

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Items without raw_data keep whatever the recycled cell showed before: no sizing, cover,
        // listener or show event.
        val rawData = dataList[position].raw_data ?: return
        var layoutParams = holder.itemView.layoutParams
        if (layoutParams != null) {
            // The width is half of the screen minus one pixel, and the height scales it by
            // 1.6149733; e.g. a 1080 screen gives 539.5, so width 539 and height 871.
            val newWidth: Float = (UIUtils.getScreenWidth(holder.itemView.context) - 1) / 2.0f
            layoutParams.width = newWidth.toInt()
            layoutParams.height = (1.6149733f * newWidth).toInt()
            holder.itemView.layoutParams = layoutParams
        }
        // Prefers the first thumbnail and falls back to the first large image; with neither, the
        // previous cover stays.
        if (rawData.thumb_image_list != null && rawData.thumb_image_list.isNotEmpty()) {
            holder.cover.setImageURI(rawData.thumb_image_list[0].url)
        } else {
            if (rawData.large_image_list != null && rawData.large_image_list.isNotEmpty()) {
                holder.cover.setImageURI(rawData.large_image_list[0].url)
            }
        }

        // Opens the detail page with up to four videos starting at this position
        holder.cover.setOnClickListener {
            val ctx = holder.itemView.context
            var schema: String? = null
            var videoList = ArrayList<String>()
            // Entries past the end of the list or lacking raw_data are skipped, so fewer than four
            // may be sent; e.g. position 8 in a 10-item list sends two.
            if (ctx != null && position >= 0) {
                for (level in 0..3) {
                    val index = position + level
                    if (index < dataList.size && dataList[index].raw_data != null) {
                        val entity = dataList[index]
                        videoList.add(JSONConverter.toJson(entity))
                        // 取第一个数据作为落地页的schema
                        if (level == 0) {
                            schema = entity.raw_data.detail_schema
                        }
                    }
                }
                // If the tapped entry gives no schema, nothing is stored or launched and
                // loadedCount stays unchanged.
                if (!TextUtils.isEmpty(schema)) {
                    // For example, tapping position 5 with four videos collected sets loadedCount
                    // to 9.
                    loadedCount = videoList.size + position
                    val builder = UrlBuilder(schema)
                    DetailReport.getInstance().setVideoList(videoList)
                    builder.addParam("card_size", videoList.size)
                    builder.addParam("source_from", "tiktok_topic")
                    builder.addParam("page_create_time", pageCreateTime)
                    builder.addParam("decoupling_category_name", "hotsoon_video_detail_draw")
                    // The serialized list and the enter type are stored on the DetailReport
                    // singleton before the activity is started.
                    DetailReport.getInstance().setEnterType(18)
                    val service = ServiceManager.getService(ISmallVideoBaseDepend::class.java)
                    service.startActivity(ctx, builder.build(), null)
                }
            }
        }
        val vInfo = rawData.forumInfo
        if (!TextUtils.isEmpty(vInfo?.role_name)) {
            holder.label.text = vInfo?.role_name
            UIUtils.setViewVisibility(holder.label, View.VISIBLE)
        } else {
            UIUtils.setViewVisibility(holder.label, View.GONE)
        }
        // Sent on every bind, including rebinds of recycled cells while scrolling, so one video
        // can be reported more than once.
        val json = JSONObject()
        json.put("group_id", rawData.group_id)
        json.put("item_id", rawData.item_id)
        json.put("is_follow", rawData.user?.relation?.is_following)
        json.put("is_friend", rawData.user?.relation?.is_friend)
        json.put("group_source", rawData.group_source)
        json.put("concern_id", vInfo?.concern_id)
        AppLogNewUtils.onEventV3("huoshan_video_show", json)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.smallvideo_item_vote_topic_video, parent, false)
        return VideoViewHolder(view)
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<SimpleDraweeView>(R.id.sdv_cover)
        val label = itemView.findViewById<TextView>(R.id.tv_label)
    }
}
