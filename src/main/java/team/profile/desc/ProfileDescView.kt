/*
 * Inflates the group description card: avatar, name, creator line and an expandable description.
 * Each setter ignores null input (the avatar, name and creator setters also ignore empty input),
 * so earlier values stay on screen. The view implements a by storing a c value in expandStatus and
 * passes itself to the description view's d_5.
 */
package team.profile.desc

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.bindImage
import app.image.request.ImageRequest2
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.lorrarex.android.community.supreme.R
import d.f.a.e.c
import d.f.a.f.a

class ProfileDescView(context: Context) : FrameLayout(context), a {
    private var expandStatus: c = c.STATUS_EXPAND
    private val avatar: AsyncImageView
    private val nameView: TextView
    private val creatorView: TextView
    private val descView: ExpandableTextView
    val expandTextView: ExpandableTextView get() = descView

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_desc_layout, this)
        avatar = findViewById(R.id.img_group_avatar)
        nameView = findViewById(R.id.tv_group_name)
        creatorView = findViewById(R.id.tv_creator_desc)
        descView = findViewById(R.id.tv_group_desc)
        // Placeholder shown until setDesc gets a real value. setDesc reuses the same text for
        // blank input.
        descView.setContent("暂无描述")
        descView.d_5 = this
    }

    @SuppressLint("SetTextI18n")
    fun setCreator(creator: String?) {
        // An empty or null creator keeps the previous text and colour. Otherwise the name is
        // wrapped in a fixed phrase and coloured with the shared creator colour.
        if (creator.isNullOrEmpty()) return
        creatorView.text = "由 $creator 创建"
        creatorView.setTextColor(Dimens.creatorTextColor)
    }

    fun setDesc(desc: String?) {
        if (desc == null) return
        // null keeps the current content. A blank string such as "  " shows the placeholder
        // instead of empty space.
        descView.setContent(if (desc.isBlank()) "暂无描述" else desc)
    }

    fun setGroupAvatar(avatarUrl: String?) {
        if (avatarUrl.isNullOrEmpty()) return
        avatar.bindImage(ImageRequest2(avatarUrl, null))
    }

    fun setGroupName(name: String?) {
        if (name.isNullOrEmpty()) return
        nameView.text = name
    }

    /**
     * Starts as c.STATUS_EXPAND and only changes through setStatus.
     */
    override fun getStatus(): c {
        return expandStatus
    }

    override fun setStatus(status: c) {
        expandStatus = status
    }
}
