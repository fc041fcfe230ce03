/*
 * Wraps an ExtendMemberGroup as a GroupInfo2 and keeps the detail readable as info.
 */
package app.group.list

import com.android.community.supreme.generated.GroupOuterClass.ExtendMemberGroup

class DetailedGroupInfo(val info: ExtendMemberGroup) : GroupInfo2(info)
