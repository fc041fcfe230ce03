/*
 * After each load, sets the member page's list title from the response's totalCount. Nothing
 * happens when the response is null or the count is 0, so a zero total never replaces the title.
 */
package app.group.member.ui

import com.lorrarex.android.community.supreme.R

class MemberCountLoader(
    private val memberList: GroupMemberPage,
    groupId: Long,
) : GroupRelatedUserSource(groupId) {
    override suspend fun onAfterLoad() {
        super.onAfterLoad()
        response?.run {
            totalCount
        }?.takeIf { it != 0 }?.let { type ->
            with(memberList.contentViewLazy.value) {
                listView.setTitle(context.getString(R.string.member_list_title, type))
            }
        }
    }
}
