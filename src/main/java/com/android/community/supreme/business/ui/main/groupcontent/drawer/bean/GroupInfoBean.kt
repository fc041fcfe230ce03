/*
 * Group plus a selected flag; group is var so binding can replace it.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import app.group.list.GroupInfo2
import app.paging.ui.MediaBlock

class GroupInfoBean(var group: GroupInfo2, var selected: Boolean) : MediaBlock
