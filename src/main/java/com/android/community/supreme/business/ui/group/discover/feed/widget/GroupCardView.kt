/*
 * Vertical white rounded card for one group in a discover feed: a top row with avatar and join
 * button, then the name, the member and light counts, the description and a single tag. The child
 * views are created once in init, in display order, and every render call rewrites their content
 * from a GroupCardBean. render with a position also rebinds the card and join clicks so they
 * report that position and bean to the GroupCardViewCallback; render without a position only
 * updates content.
 */
package com.android.community.supreme.business.ui.group.discover.feed.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.group.list.GroupInfo2
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean

open class GroupCardView(context: Context) : LinearLayout(context) {

    // 卡片的构成
    // group icon, group name, light count total, member count, group desc, bottom tag
    // 一般来说卡片的大小会由内容撑大
    private lateinit var topInfo: GroupCardTopInfo
    private lateinit var groupName: TextView
    private lateinit var memberAndLightCount: TextView
    private lateinit var groupDesc: TextView
    private lateinit var bottomTag: GroupCardTag

    /**
     * Read when a click happens, not when it is bound, so setting it after render still takes
     * effect; while null, clicks do nothing beyond the join button's own loading.
     */
    private var callback: GroupCardViewCallback? = null

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val colorWhiteBackground = Color.WHITE
            setColor(colorWhiteBackground)

            val cardRadius = Dimens.cardRadius.toFloat()
            cornerRadius = cardRadius
        }


        orientation = VERTICAL
        val cardPadding = Dimens.cardPadding
        setPadding(cardPadding, cardPadding, cardPadding, cardPadding)

        // The order of these calls is the vertical order of the children; each init also assigns
        // its lateinit field, so all fields are set before any render.
        initTopInfo()
        initGroupName()
        initMemberAndLightCount()
        initGroupDesc()
        initBottomTag()
    }

    private fun initBottomTag(){
        bottomTag = GroupCardTag(context).apply {
            setTextSize(10f)

            val tagBackgroundColor = Dimens.tagBackgroundColor
            val tagRadius = Dimens.spacingSmall
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(tagBackgroundColor)
                cornerRadius = tagRadius.toFloat()
            }
            // Hidden until renderBottomTag finds a first tag on the item.
            visibility = GONE
            val tagPaddingHorizontal = Dimens.paddingHorizontal
            setPadding(tagPaddingHorizontal, Dimens.spacingTiny, tagPaddingHorizontal, Dimens.spacingSmall)
            setTextColor(Dimens.tagTextColor)
        }

        addView(bottomTag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.topMargin = Dimens.spacingTop
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initGroupDesc(){
        groupDesc = TextView(context).apply {
            StringLogUtils.styleTextView(this, Dimens.textColorSecondary, 12f, 2)
            ellipsize = TextUtils.TruncateAt.END
        }

        addView(groupDesc, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.topMargin = Dimens.spacingSmall
        })
    }

    private fun initGroupName(){
        groupName = TextView(context).apply {
            setTextColor(Color.BLACK)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        addView(groupName, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.topMargin = Dimens.smallSize
        })
    }


    private fun initMemberAndLightCount(){
        memberAndLightCount = TextView(context).apply {
            textSize = 11f
            setTextColor(Dimens.textColorSecondary)
        }

        addView(memberAndLightCount, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.topMargin = Dimens.memberTopMargin
        })
    }

    private fun initTopInfo(){
        topInfo = GroupCardTopInfo(context)

        // Fixed height sizeMedium, matching the avatar's height inside GroupCardTopInfo.
        addView(topInfo, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.sizeMedium))
    }




    private fun renderBottomTag(item: GroupCardBean){
        // Only the first tag is shown; getOrNull returns null for an empty tag list instead of
        // throwing, and the tag view is then hidden.
        val firstTag = item.group.group.tagsList.getOrNull(0)
        if (firstTag != null) {
            bottomTag.visibility = VISIBLE
            bottomTag.render(firstTag)
        } else {
            bottomTag.visibility = GONE
        }
    }

    private fun renderGroupDesc(item: GroupCardBean){
        // isBlank also treats whitespace-only descriptions as missing, so they get the fixed
        // placeholder text instead of highlighting.
        if (item.group.desc.isBlank()) {
            groupDesc.text = "暂无简介"
        } else {
            groupDesc.text = HighlightUtils.highlight(item.query, item.group.desc, Dimens.highlightColor)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderMemberAndLightCount(item: GroupInfo2){
        // Builds one line; for example, member count 12 and light count 3 give "成员 12  ·  点亮 3 ",
        // with two spaces on each side of the dot and a trailing space.
        memberAndLightCount.text = StringLogUtils.createBuilderWithString("成员 ")
            .append(item.group.memberCount)
            .append("  ·  ")
            .append("点亮 ")
            .append(item.group.groupCount.lightCount)
            .append(" ")
            .toString()
    }

    private fun renderTopInfo(item: GroupCardBean, position: Int){
        topInfo.render(item)

        // Rebound on every render so a reused card reports the current position and bean; this
        // replaces any listener from setJoinGroupButtonListener.
        topInfo.setOnJoinGroupBtnClickListener {
            callback?.onClickJoinGroup(position, item)
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(bean: GroupCardBean, position: Int){
        groupName.text = HighlightUtils.highlight(bean.query, bean.group.name, Dimens.highlightColor)

        // render top info
        renderTopInfo(bean, position)

        // bottom tag
        renderBottomTag(bean)

        // member and light count
        renderMemberAndLightCount(bean.group)

        // group desc
        renderGroupDesc(bean)

        // Also rebound on every render for the same reason; a click anywhere on the card goes to
        // onItemClick.
        setOnClickListener {
            callback?.onItemClick(position, bean)
        }
    }

    fun setGroupCardViewCallback(callback: GroupCardViewCallback){
        this.callback = callback
    }

    fun setJoinGroupButtonListener(listener: () -> Unit){
        // Replaces whatever join listener render(bean, position) installed; a later render with a
        // position replaces this one in turn.
        topInfo.setOnJoinGroupBtnClickListener {
            listener()
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(bean: GroupCardBean){
        groupName.text = HighlightUtils.highlight(bean.query, bean.group.name, Dimens.highlightColor)

        // render top info
        topInfo.render(bean)

        // bottom tag
        renderBottomTag(bean)

        // member and light count
        renderMemberAndLightCount(bean.group)

        // group desc
        renderGroupDesc(bean)
    }
}
