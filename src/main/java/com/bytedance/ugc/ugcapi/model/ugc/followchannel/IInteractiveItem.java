package com.bytedance.ugc.ugcapi.model.ugc.followchannel;

/**
 * A feed item of the follow channel that the viewer can interact with (digg, comment, repost),
 * known by its group id.
 */
public interface IInteractiveItem {
    long getGroupId();
}
