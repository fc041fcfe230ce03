/*
 * Carries an int event message for short-video ad cards, and each constructor stores only
 * eventMsg.
 */
package com.bytedance.news.ad.api.shortvideo.adcard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShortVideoAdCardEvent {

    public int eventMsg;

    public ShortVideoAdCardEvent(@CardEventMsg int eventMsg) {
        this.eventMsg = eventMsg;
    }

    public ShortVideoAdCardEvent(@CardEventMsg int eventMsg, boolean isOpenMode, boolean isStartAd) {
        this.eventMsg = eventMsg;
    }


    /**
     * SOURCE retention keeps this marker out of class files. It annotates only the constructors'
     * int parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardEventMsg {
    }
}
