/*
 * Mutable holder for a user's live-broadcast state: whether they are live, the room id and schema,
 * the orientation and the business type.
 */
package com.ss.android.common.manager

/**
 * class of the live broadcast and living status
 */
class LiveStatusEvent {
    var isLiving = false
    var uid: String? = null
    var roomId: Long = 0
    var roomSchema: String? = null
    var orientation = ""
    var liveBusinessType = 0

    constructor() {}
    /**
     * orientation and liveBusinessType keep their defaults, an empty string and 0.
     */
    constructor(uid: String, isLiving: Boolean, roomId: Long, roomSchema: String?) {
        this.isLiving = isLiving
        this.uid = uid
        this.roomId = roomId
        this.roomSchema = roomSchema
    }
}
