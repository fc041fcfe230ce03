/*
 * Builds one white, round-cornered card for a search result and fills it from a SourceInfo. The
 * constructor adds three children in a fixed order: a review label, a name-and-icon row, and an
 * info block pinned to the bottom. render then shows or hides the label according to the source's
 * review state and moves the name row's top margin to match. It also highlights the search query
 * inside the source name and hands the rest of the data to the child views.
 */
package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.android.community.supreme.business.ui.subscribe.search.bean.SourceInfo
import com.android.community.supreme.generated.SourceOuterClass
import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens
import app.subscribe.classify.view.SourceInfoView
import app.subscribe.classify.view.SearchSourceItemView
import app.cache.image.HighlightUtils
import app.community.util.isToVerify

class SubscribeSearchItemView(context: Context) :
    FrameLayout(context) {

    /**
     * This block runs before the lateinit fields below in source order, but those fields have no
     * initializer, so the values that initView assigns here stay in place.
     */
    init {
        this.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = Dimens.cornerRadius
        }
        initView()
    }

    /**
     * This field is public, so code outside this class can reach the row's views; render writes
     * the row's name text, icon and loading button.
     */
    lateinit var subscribeNameAndIcon: SearchSourceItemView

    private lateinit var verifyMarkView: TextView
    private lateinit var subscribeInfo: SourceInfoView

    // Label shown in the top corner while the source is still under review
    private fun initVerifyMarkView() {
        verifyMarkView = TextView(context).apply {
            text = "审核中"

            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize)
            setTextColor(Dimens.textColor)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.bgColor)
                cornerRadius = Dimens.smallSpace.toFloat()
            }

            // The label stays hidden until renderVerifyMarkView finds a source that is awaiting
            // review.
            visibility = View.GONE
            gravity = Gravity.CENTER
        }

        // The label has a fixed size and its margins pin it to the top-left corner; its height
        // equals the name row's default top margin.
        addView(verifyMarkView, generateDefaultLayoutParams().apply {
            width = Dimens.verifyMarkWidth
            height = Dimens.smallSpace
            topMargin = Dimens.margin
            leftMargin = Dimens.margin
        })
    }

    private fun initSubscribeNameAndIcon() {
        subscribeNameAndIcon = SearchSourceItemView(context)
        addView(subscribeNameAndIcon, generateDefaultLayoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            topMargin = Dimens.smallSpace
        })
    }

    private fun initSubscribeInfo() {
        subscribeInfo = SourceInfoView(context)
        addView(subscribeInfo, generateDefaultLayoutParams().apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            rightMargin = Dimens.margin
            leftMargin = Dimens.margin
            bottomMargin = Dimens.bottomMargin
            // BOTTOM gravity anchors the info block to the card's lower edge, whatever the name
            // row's height.
            gravity = Gravity.BOTTOM
        })
    }

    /**
     * Order matters for drawing: FrameLayout draws later children over earlier ones, so the name
     * row and info block sit above the label wherever they overlap.
     */
    private fun initView() {
        initVerifyMarkView()
        initSubscribeNameAndIcon()
        initSubscribeInfo()
    }

    private fun onVerifyMarkGone() {
        // This edits the row's layout params in place and restores the same top margin that
        // initSubscribeNameAndIcon gave the row.
        val lp = subscribeNameAndIcon.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = Dimens.smallSpace
    }

    // Moves the name row down so it does not overlap the review label
    private fun onVerifyMarkVisible() {
        val lp = subscribeNameAndIcon.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = Dimens.verifyMarkVisibleTopMargin
    }

    /**
     * Both branches set the label's visibility and the row's margin, so rendering a reviewed
     * source after one under review returns the card to its default layout.
     */
    private fun renderVerifyMarkView(source: SourceOuterClass.Source) {
        if (source.isToVerify()) {
            verifyMarkView.visibility = View.VISIBLE
            onVerifyMarkVisible()
        } else {
            verifyMarkView.visibility = View.GONE
            onVerifyMarkGone()
        }
    }

    private fun renderSubscribeInfoContainer(sourceInfo: SourceInfo) {
        subscribeInfo.bindSourceInfo(sourceInfo)
    }

    fun render(sourceInfo: SourceInfo) {
        renderVerifyMarkView(sourceInfo.source)
        // Passes the query, the source name and Dimens.highlightColor to HighlightUtils; the
        // returned text becomes the name label.
        val highLight = HighlightUtils.highlight(sourceInfo.query, sourceInfo.source.name, Dimens.highlightColor)
        subscribeNameAndIcon.nameText.text = highLight
        // The placeholder is set before the URL is handed to the icon, so it is already in place
        // when loading begins.
        subscribeNameAndIcon.sourceIcon.setPlaceHolderImage(R.drawable.ic_placeholder)
        subscribeNameAndIcon.sourceIcon.setUrl(sourceInfo.source.icon.url)
        subscribeNameAndIcon.sourceLoadingButton.applyState(sourceInfo.sourceState)
        renderSubscribeInfoContainer(sourceInfo)
    }
}
