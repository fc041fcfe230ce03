/*
 * Lets paging lists hold an ExtendedRoleUser proto as a MediaBlock item.
 */
package app.group.member.ui

import app.paging.ui.MediaBlock
import com.android.community.supreme.generated.UserOuterClass

data class ExtendedRoleUserWrapper(val data: UserOuterClass.ExtendedRoleUser) : MediaBlock
