/*
 * Event that wraps one ShareContent, shaped like GroupShareEvent.
 */
package com.android.community.supreme.common.event

import app.share.content.ShareContent

class PostShareEvent(val shareContent: ShareContent)
