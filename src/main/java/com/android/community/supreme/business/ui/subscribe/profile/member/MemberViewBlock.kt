/*
 * Renders one ExtendedRoleUserWrapper as a member row. The block owns a single GroupTitleLayout
 * created from the given context and returns it as its view. Each bind overwrites the avatar, the
 * tag and the nickname title from the wrapped data.
 */
package com.android.community.supreme.business.ui.subscribe.profile.member

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import app.group.member.ui.ExtendedRoleUserWrapper
import app.group.member.ui.GroupTitleLayout
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

@Keep
@ViewBlockDef(ExtendedRoleUserWrapper::class)
class MemberViewBlock(context: Context) : ViewBlock<ExtendedRoleUserWrapper>() {

    private val memberListItemView: GroupTitleLayout = GroupTitleLayout(context)

    override val view: View get() = memberListItemView

    /**
     * All three parts are reset on every bind, so a reused row shows nothing from its previous
     * member.
     */
    override fun onDataBind(data: ExtendedRoleUserWrapper) {
        memberListItemView.chartContainer.bindAvatar(data.data)
        memberListItemView.chartContainer.bindTag(data.data)
        memberListItemView.titleView.text = data.data.nickname
    }
}
