/*
 * Carries one detail-screen event: an int type, normally one of the DETAIL_* constants, plus an
 * optional payload whose meaning depends on that type. The type and payload are set only through
 * the constructors, and no setters exist.
 */
package com.ss.android.ugc.detail.detail.event;

public class DetailEvent {
    /**
     * Codes are sparse rather than sequential; receivers match getEventType() against these
     * values.
     */
    public static final int DETAIL_COMMENT = 0;
    public static final int DETAIL_READY_TO_PLAY = 14;
    public static final int DETAIL_SYNC_COMMENT_COUNT = 16;
    public static final int DETAIL_TEXTURE_AVAILABLE = 12;
    public static final int DETAIL_TEXTURE_DESTROYED = 17;
    public static final int DETAIL_VIEW_BIND = 18;
    public static final int DETAIL_MORE_FAVOR = 52;
    public static final int DETAIL_SHOW_COMMENT_VIEW = 51;
    public static final int DETAIL_VIDEO_SELECT = 62;
    public static final int DETAIL_DISMISS_GUIDE = 63;
    public static final int DETAIL_MORE_CLICK = 64;
    public static final int DETAIL_DISMISS_GUIDE_AND_SHARE = 66;

    private int eventType;
    private long mediaID;
    private Object param;

    /**
     * Leaves param null for events that need no payload.
     */
    public DetailEvent(int eventType) {
        this(eventType, null);
    }

    public DetailEvent(int eventType, Object param) {
        this.param = param;
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public long getMediaID() {
        return mediaID;
    }

    public Object getParam() {
        return param;
    }
}
