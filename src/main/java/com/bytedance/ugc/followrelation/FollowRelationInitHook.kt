/*
 * An app init hook with no body, relying wholly on the defaults of `AppHooks.InitHook`.
 */
package com.bytedance.ugc.followrelation

import com.bytedance.android.gaia.activity.AppHooks

class FollowRelationInitHook : AppHooks.InitHook
