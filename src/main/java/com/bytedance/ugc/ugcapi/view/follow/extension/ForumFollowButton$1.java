/*
 * Runnable that reads ForumFollowButton's default style constant, 0, when it runs.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension;

public class ForumFollowButton$1 implements Runnable {

    @Override
    public void run() {
        int style = ForumFollowButton.defaultStyle;
        throw null;
    }
}
