/*
 * Event that carries a single GroupInfo2 to its subscribers.
 */
package com.android.community.supreme.common.event

import app.group.list.GroupInfo2

class GroupUpdateEvent(val group: GroupInfo2)
