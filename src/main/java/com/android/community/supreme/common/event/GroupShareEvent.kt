/*
 * Event that carries one ShareContent to its subscribers.
 */
package com.android.community.supreme.common.event

import app.share.content.ShareContent

class GroupShareEvent(val shareContent: ShareContent)
