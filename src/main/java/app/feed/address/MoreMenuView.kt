/*
 * A horizontal container with a single icon, created by the overridable initView from init.
 * refreshIcon chooses the image from two flags: subject picks the menu icon or the share icon, and
 * darkMore picks the light variant of that icon. For example, subject false and darkMore true
 * gives ic_share_light. Until one of the setters runs, the icon stays the image set in initView.
 */
package app.feed.address

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

open class MoreMenuView (context: Context): LinearLayout(context){

    lateinit var menuIcon: ImageView

    var darkMore = false

    var subject = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // initView runs from the superclass constructor, so in a subclass override the subclass's
        // own property initializers have not run yet.
        initView()
    }

    /**
     * An override must assign menuIcon, or refreshIcon will throw on the uninitialized lateinit.
     */
    open fun initView() {

        menuIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_web_nav_menu)
            setBackgroundResource(R.drawable.bg_press)
        }

        addView(menuIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply { leftMargin = Dimens.spacing })
    }

    fun refreshIcon() {
        val moreIconRes = if (subject) {
            if (darkMore) {
                R.drawable.ic_web_nav_menu_light
            } else {
                R.drawable.ic_web_nav_menu
            }
        } else {
            if (darkMore) {
                R.drawable.ic_share_light
            } else {
                R.drawable.ic_share
            }
        }
        menuIcon.setImageResource(moreIconRes)
    }

    fun setSubjectMode(subject: Boolean) {
        this.subject = subject
        refreshIcon()
    }

    open fun setThemeMode(dark: Boolean) {
        darkMore = dark
        refreshIcon()
    }
}
