/*
 * Runnable that reads TopicFollowButton's default style constant, 0, when it runs.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension;

public class TopicFollowButton$1 implements Runnable {

    @Override
    public void run() {
        int style = TopicFollowButton.defaultStyle;
        throw null;
    }
}
