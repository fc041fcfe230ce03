package com.ss.android.emoji.listener;

import com.ss.android.emoji.model.EmojiModel;

/**
 * Taps on the emoji board: an emoji, or the delete button.
 */
public interface OnEmojiItemClickListener {
    void onEmojiItemClick(EmojiModel emojiModel);

    void onEmojiDeleteItemClick();
}
