package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import app.supreme.main.module.common.list.ListItem

/**
 * Data class, so equality and hash follow title. Title is mutable, so changing it alters equality.
 */
data class ReplyListTitle(var title: String) : ListItem
