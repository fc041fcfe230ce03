package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens a child's touch area to the given bounds of its ancestor; several of them are combined
 * in a TouchDelegateComposite.
 */
public class HackTouchDelegate extends TouchDelegate {
    public HackTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }
}
