/*
 * Declares IFollowCallBack, an interface that asks nothing of its implementers.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension.callback

interface IFollowCallBack
