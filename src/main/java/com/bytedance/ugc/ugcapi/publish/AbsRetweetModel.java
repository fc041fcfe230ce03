package com.bytedance.ugc.ugcapi.publish;

/** Base of a repost: the layout data of the original shown inside the repost. */
public abstract class AbsRetweetModel {
    public RetweetOriginLayoutData data;
}
