/*
 * Signals a successful share through ten empty nested subclasses of an abstract base. None of them
 * carries any data, so a receiver can tell the cases apart only by the event's runtime class.
 */
package com.bytedance.ugc.ugcapi.share;

public abstract class ShareSuccessEvent {
    public static class WX extends ShareSuccessEvent {
    }

    public static class WX_TIMELINE extends ShareSuccessEvent {
    }

    public static class QQ extends ShareSuccessEvent {
    }

    public static class QZone extends ShareSuccessEvent {
    }

    public static class DD extends ShareSuccessEvent {
    }

    public static class Alipay extends ShareSuccessEvent {
    }

    public static class Weibo extends ShareSuccessEvent {
    }

    public static class DuoShan extends ShareSuccessEvent {
    }

    public static class FeiLiao extends ShareSuccessEvent {
    }

    public static class TouTiao extends ShareSuccessEvent {
    }
}
