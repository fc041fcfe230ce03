/*
 * Abstract base for the follow helpers, whose clicks arrive through the doClick override of
 * DebouncingOnClickListener.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension.helper

import com.ss.android.account.utils.DebouncingOnClickListener

abstract class BaseFollowHelper : DebouncingOnClickListener() {

}
