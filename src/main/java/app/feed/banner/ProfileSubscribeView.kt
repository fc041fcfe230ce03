/*
 * Inflates the subscription list header layout into this FrameLayout and keeps references to its
 * list container, name, count and "more" views. The name text is fixed at construction, and
 * callers set the count and the visibility of the "more" view.
 */
package app.feed.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrarex.android.community.supreme.R

open class ProfileSubscribeView (context: Context): FrameLayout(context) {

    val listLayout : LinearLayout
    val nameView : TextView
    val countView : TextView
    val moreView : View

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_subscribe_layout, this)
        listLayout = findViewById(R.id.list_layout)
        nameView = findViewById(R.id.tv_list_name)
        countView = findViewById(R.id.tv_list_count)
        moreView = findViewById<View>(R.id.list_more)

        nameView.setText("Bot 的订阅源")
    }

    fun setItemCount(memberCount: Int) {
        countView.text = memberCount.toString()
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setMoreViewVisibility(visibility: Int) {
        moreView.visibility = visibility
    }
}
