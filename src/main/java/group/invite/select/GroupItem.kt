/*
 * A list entry of type 2, which GroupAdapter draws as a group row.
 */
package group.invite.select

import app.group.list.GroupInfo2

class GroupItem(val mixGroup: GroupInfo2) : ViewType(2)
