/*
 * Receives a group card's join-button and whole-card clicks, with the position passed to render
 * and the bound bean.
 */
package com.android.community.supreme.business.ui.group.discover.feed.widget

import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean

interface GroupCardViewCallback {

    fun onClickJoinGroup(position: Int, data: GroupCardBean)

    fun onItemClick(position: Int, data: GroupCardBean)
}
