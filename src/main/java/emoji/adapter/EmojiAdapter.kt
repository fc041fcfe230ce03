/*
 * Feeds a scrolling emoji grid made of an optional recent section with its header, an all-emoji
 * header, the sorted emoji cells and a trailing spacer. The init block loads the recent list and
 * picks the main order, either a cached sort or one read from an asset of emoji codes.
 * getItemCount, getItemViewType and onBindViewHolder all derive positions from the same layout
 * arithmetic, so the three must change together. Tapping a cell notifies itemClickListener, moves
 * the emoji's code to the end of the stored recent list and logs a selection event.
 */
package emoji.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.io.FileUtils
import app.emoji.EmojiManager
import app.emoji2.RecentEmojiStore
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.service.middleware.applog.ApplogService
import com.ss.android.emoji.R
import com.ss.android.emoji.helper.EmojiHelper
import com.ss.android.emoji.listener.OnEmojiItemClickListener
import com.ss.android.emoji.model.EmojiModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EmojiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: OnEmojiItemClickListener? = null
    /**
     * Read once in init from the manager's allEmojis. Assigning it later does not recompute
     * hasRecent, which getItemCount and the bind arithmetic depend on.
     */
    var recentEmojis: List<EmojiModel>
    var emojis: List<EmojiModel>
    var hasRecent: Boolean = false

    init {
        val emojiManager = EmojiManager.getInstance(
            ServiceManager.getService(
                AppCommonContext::class.java
            ).context
        )
        recentEmojis = emojiManager.allEmojis
        // confMatched is only updated when the conf file has text, and it is settled before
        // loadConfig runs.
        val confText = FileUtils.readFile(emojiManager.emojiDirectory + "emoticon.conf")
        if (!TextUtils.isEmpty(confText)) {
            emojiManager.confMatched = confText == emojiManager.expectedConf
        }
        emojiManager.loadConfig()
        val cachedSort = emojiManager.sortedEmojis
        // A fresh order is built when the manager asks for a resort or has no cached one;
        // otherwise the cached list is used as is.
        emojis = if (emojiManager.needResort || cachedSort == null) {
            val sortFile = if (emojiManager.isLiteMode()) "emoji/emoji_sort_lite64.txt" else "emoji/emoji_sort.txt"
            val sortJson = FileUtils.readAsset(emojiManager.appContext, sortFile)
            val sortedList = ArrayList<EmojiModel>()
            var parsed = false
            if (!TextUtils.isEmpty(sortJson)) {
                try {
                    val codes = JSONArray(sortJson)
                    for (index in 0 until codes.length()) {
                        // Each array entry is read as an int code, and codes the manager cannot
                        // resolve are skipped, so the list can be shorter than the array.
                        val model = emojiManager.getEmojiByCode(codes.optInt(index))
                        if (model != null) {
                            sortedList.add(model)
                        }
                    }
                    parsed = true
                } catch (e: JSONException) {
                }
            }
            // fall back to the default order when the sort file is missing or malformed
            if (!parsed) {
                emojiManager.emojiList?.let { sortedList.addAll(it) }
            }
            sortedList
        } else {
            cachedSort
        }
        // Decides whether the recent section and its header occupy any positions at all.
        hasRecent = recentEmojis.isNotEmpty()
    }

    override fun getItemCount(): Int {
        // Counts the all-emoji header, the emojis and the divider, plus a header and the recent
        // cells when any exist. For example, 3 recents and 100 emojis give 1 + 100 + 1 + 1 + 3 =
        // 106.
        return 1 + emojis.size + 1 + if (hasRecent) 1 + recentEmojis.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is checked first, so it is always the divider (type 3). With recents,
        // 0 is the recent header (type 2) and 1 + recentEmojis.size is the all-emoji header (type
        // 1). Without recents, 0 is that header, and every other position is an emoji cell (type
        // 0).
        if (position == itemCount - 1) {
            return 3
        }
        if (hasRecent) {
            if (position == 0) {
                return 2
            }
            if (position == 1 + recentEmojis.size) {
                return 1
            }
        } else if (position == 0) {
            return 1
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            EmojiViewHolder(View.inflate(parent.context, R.layout.emoji_item, null))
        } else if (viewType == 3) {
            DividerViewHolder(View(parent.context))
        } else {
            TextViewHolder(View.inflate(parent.context, R.layout.emoji_text_item, null), viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder) {
            // Both branches set the top padding because holders are recycled. The first row gets
            // 16dp and any later header gets 8dp.
            if (position == 0) {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    UIUtils.dip2Px(holder.itemView.context, 16f).toInt(),
                    holder.itemView.paddingRight,
                    holder.itemView.paddingBottom
                )
            } else {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    UIUtils.dip2Px(holder.itemView.context, 8f).toInt(),
                    holder.itemView.paddingRight,
                    holder.itemView.paddingBottom
                )
            }
        }
        if (holder !is EmojiViewHolder) {
            return
        }
        var emojiModel: EmojiModel? = null
        // Maps a position back to a model using the same layout as getItemViewType. For example,
        // with 3 recents and 100 emojis, positions 1-3 are recents, 4 is the header and 5-104 map
        // to emojis[0..99].
        if (hasRecent) {
            val recentStartIndex = 1
            val recentEndIndex = recentStartIndex + recentEmojis.size
            if (position in recentStartIndex until recentEndIndex) {
                emojiModel = recentEmojis[position - recentStartIndex]
            } else if (position in (recentEndIndex + 1) until recentEndIndex + 1 + emojis.size) {
                emojiModel = emojis[position - (recentEndIndex + 1)]
            }
        } else if (position in 1 until 1 + emojis.size) {
            emojiModel = emojis[position - 1]
        }
        if (emojiModel != null) {
            // A positive id shows a bundled resource, zero asks the manager to load the image by
            // code, and a negative id shows nothing.
            if (emojiModel.localDrawableId > 0) {
                val defaultDrawable =
                    holder.itemView.resources.getDrawable(emojiModel.localDrawableId)
                if (defaultDrawable != null) {
                    defaultDrawable.setBounds(
                        0,
                        0,
                        defaultDrawable.intrinsicWidth / 2,
                        defaultDrawable.intrinsicHeight / 2
                    )
                    holder.emojiImage.setImageResource(emojiModel.localDrawableId)
                } else {
                    holder.emojiImage.setImageDrawable(null)
                }
            } else if (emojiModel.localDrawableId == 0) {
                val imageDrawable =
                    EmojiManager.getInstance(holder.itemView.context)
                        .loadDrawable(emojiModel.code)
                holder.emojiImage.setImageDrawable(imageDrawable)
            } else {
                holder.emojiImage.setImageDrawable(null)
            }
            holder.emojiImage.contentDescription = emojiModel.value
        } else {
            holder.emojiImage.setImageDrawable(null)
        }
        // Captured per bind. Each bind replaces the previous listener, so a recycled cell never
        // acts on an old model.
        val clickedModel = emojiModel
        holder.itemLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val clickListener = itemClickListener
                // Clicks are ignored when there is no listener or model, for invalid models, and
                // for the entry whose value matches the delete button text.
                if (clickListener == null || clickedModel == null || clickedModel.isInvalid ||
                    clickedModel.value.equals(holder.itemView.context.getString(R.string.emoji_delete_btn))
                ) {
                    return
                }
                clickListener.onEmojiItemClick(clickedModel)
                val emojiCode = clickedModel.code
                var flag = false
                RecentEmojiStore.loadRecentEmojis()
                val recents = RecentEmojiStore.recentEmojis
                // Recents keep the newest code last. A known code moves to the end unless it is
                // already there, so clicking b in [a,b,c] gives [a,c,b].
                if (recents.contains(emojiCode)) {
                    if (recents.last() != emojiCode) {
                        recents.remove(emojiCode)
                        recents.add(emojiCode)
                        flag = true
                    }
                } else {
                    // At seven or more entries the oldest is dropped first, so clicking h in
                    // [a..g] gives [b..h].
                    if (recents.size >= 7) {
                        recents.removeFirst()
                    }
                    recents.add(emojiCode)
                    flag = true
                }
                // Only a changed list is written back, stored as its toString text.
                if (flag) {
                    RecentEmojiStore.localSettings.emojiLastUseList = recents.toString()
                }
                val params = JSONObject()
                try {
                    params.put("emoticon_id", clickedModel.code)
                    params.put("source", EmojiHelper.mSource)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Logging is skipped when no log service is registered.
                if (ServiceManager.getService(ApplogService::class.java) != null) {
                    ServiceManager.getService(ApplogService::class.java)
                        .onEvent(
                            null,
                            "event_v3",
                            "emoticon_select",
                            null,
                            0,
                            0,
                            params
                        )
                }
            }
        })
    }

    class TextViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(
        view
    ) {
        var titleView: TextView

        init {
            titleView = view.findViewById(R.id.emoji_text_item)
            // Titles are fixed per view type at creation, which is enough because RecyclerView
            // only reuses a holder for the same type.
            if (viewType == 1) {
                titleView.text = "全部表情"
            } else if (viewType == 2) {
                titleView.text = "最近使用"
            }
        }
    }

    class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var itemLayout: View

        var emojiImage: ImageView

        init {
            itemLayout = view.findViewById(R.id.layout_emoji_item)
            emojiImage = view.findViewById(R.id.iv_emoji_item)
        }
    }

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // -1 is MATCH_PARENT, so the divider spans the full width at a fixed 68dp height.
            view.layoutParams = ViewGroup.LayoutParams(-1, UIUtils.dip2Px(view.context, 68f).toInt())
        }
    }
}
