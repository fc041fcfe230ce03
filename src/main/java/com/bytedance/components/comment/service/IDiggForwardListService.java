package com.bytedance.components.comment.service;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Builds the list of users who liked or forwarded a comment; the click closes that list. */
public interface IDiggForwardListService {
    Fragment getDiggForwardFragment(View.OnClickListener backClickListener);
}
