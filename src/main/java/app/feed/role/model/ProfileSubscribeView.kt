/*
 * Header view for the member list. It inflates its layout, keeps references to the list container,
 * name, count and more views, and sets the name label once in init. setItemCount only rewrites the
 * count text; nothing here fills listLayout or listens on moreView.
 */
package app.feed.role.model

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import com.lorrarex.android.community.supreme.R

class ProfileSubscribeView(context: Context) : FrameLayout(context) {
    val listLayout: LinearLayout
    val nameView: TextView
    val countView: TextView
    val moreView: View
    
    init {
        LayoutInflater.from(context).inflate(R.layout.profile_subscribe_layout, this)
        listLayout = findViewById(R.id.list_layout)
        nameView = findViewById(R.id.tv_list_name)
        countView = findViewById(R.id.tv_list_count)
        moreView = findViewById(R.id.list_more)
        
        // The name is set once at construction, and nothing in this class changes it afterwards.
        nameView.text = "成员"
    }
    
    fun setItemCount(memberCount: Int) {
        // The count is shown as a plain decimal, so 1200 displays as "1200" with no separators or
        // abbreviation.
        countView.text = memberCount.toString()
    }
}
