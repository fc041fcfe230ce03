/*
 * Declares FollowAction, a class with no fields, methods or behavior of its own.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension.callback

class FollowAction
