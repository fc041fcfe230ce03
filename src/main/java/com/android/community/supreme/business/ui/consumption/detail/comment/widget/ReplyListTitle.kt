/*
 * Data for a reply-list heading, whose title can change after creation.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import cn.lorrarex.android.toolkit.vblock.BlockData

data class ReplyListTitle(var title: String) : BlockData
