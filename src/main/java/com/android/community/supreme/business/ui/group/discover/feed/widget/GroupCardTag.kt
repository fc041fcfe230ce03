/*
 * Text view that shows a group tag's name; GroupCardView styles it and shows only the item's first
 * tag.
 */
package com.android.community.supreme.business.ui.group.discover.feed.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.android.community.supreme.generated.GroupOuterClass

class GroupCardTag(context: Context) : AppCompatTextView(context) {

    fun render(tag: GroupOuterClass.GroupTag){
        text = tag.name
    }
}
