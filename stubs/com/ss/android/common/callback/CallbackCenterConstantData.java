// Stand-in for the vendor's common SDK: the shared callback types.
package com.ss.android.common.callback;

public class CallbackCenterConstantData {
    public static final CallbackCenter.TYPE TYPE_FAVORITE_UGC_DATA_SYNC = new CallbackCenter.TYPE("TYPE_FAVORITE_UGC_DATA_SYNC");
    public static final CallbackCenter.TYPE TYPE_FORWARD_NUM_CHANGED_CALLBACK = new CallbackCenter.TYPE("TYPE_FORWARD_NUM_CHANGED_CALLBACK");
    public static final CallbackCenter.TYPE TYPE_REMOVE_DONGTAI_CALLBACK = new CallbackCenter.TYPE("TYPE_REMOVE_DONGTAI_CALLBACK");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_DELETE = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_DELETE");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_DIGG = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_DIGG");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_EXIT = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_EXIT");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_LOCATION = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_LOCATION");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_PROFILE_LOADMORE = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_PROFILE_LOADMORE");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_SYNC_DATA = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_SYNC_DATA");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_TRANSINFO_IN = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_TRANSINFO_IN");
    public static final CallbackCenter.TYPE TYPE_SHORT_VIDEO_UNDIGG = new CallbackCenter.TYPE("TYPE_SHORT_VIDEO_UNDIGG");
}
