package com.bytedance.services.relation.api

import android.content.Context
import android.view.View

/** Makes the follow button that comment headers and title bars put beside a user's name. */
interface IFollowButtonService {
    fun createFollowButton(context: Context): View?
}
