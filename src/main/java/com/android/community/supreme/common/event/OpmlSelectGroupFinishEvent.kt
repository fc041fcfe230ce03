/*
 * Data class with one GroupInfo2; toString prints the group inside the class name.
 */
package com.android.community.supreme.common.event

import app.group.list.GroupInfo2

data class OpmlSelectGroupFinishEvent(
    val group: GroupInfo2
) {
    override fun toString(): String {
        return "OpmlSelectGroupFinishEvent(group=$group)"
    }
}
