package app.feed.tiktok.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.bytedance.smallvideo.feed.R
import com.bytedance.tiktok.base.model.base.TabActivityInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.article.base.feature.feedcontainer.FeedListContext
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class BannerActivityViewHolder(itemView:View,val feedContext: FeedListContext) : RecyclerView.ViewHolder(itemView){

    /**
     * Both views are looked up once, when the holder is built, and reused across binds.
     */
    val backgroundView: SimpleDraweeView = itemView.findViewById(R.id.sdv_activity_bg)
    val titleView: TextView = itemView.findViewById(R.id.tv_activity_title)
    var index = 0
    var ratio = 0F

    /**
     * Sizes the card so that count cards share the screen width, with the 4dp margins the adapter
     * sets around them, and keeps the width left for the title in ratio.
     */
    fun onDependBind(count: Int) {
        index = count
        val margin = UIUtils.dip2Px(itemView.context, 4F)
        val width = (UIUtils.getScreenWidth(itemView.context) - margin * (count + 1)) / count
        itemView.layoutParams?.width = width.toInt()
        ratio = width - titleView.paddingLeft - titleView.paddingRight
    }


    /**
     * album_id is sent as a string under concern_id, and album_label is sent as hashtag_name.
     */
    fun reportEvent(event:String, tabInfo: TabActivityInfo){
        var json = JSONObject()
        json.put("concern_id",tabInfo.album_id.toString())
        json.put("hashtag_name",tabInfo.album_label)
        AppLogNewUtils.onEventV3(event,json)
    }


}
