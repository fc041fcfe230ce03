package com.bytedance.components.comment.service;

import android.content.Context;
import android.os.Bundle;

/** Opens a user's profile page from a comment. */
public interface IUserProfileService {
    void viewUserProfile(Context context, long userId, Bundle extras);
}
