package com.bytedance.components.comment.service;

import android.content.Context;

/** Blacklists a comment's author; source names the page that asked. */
public interface IBlockUserService {
    void blockUser(Context context, long userId, String source);
}
