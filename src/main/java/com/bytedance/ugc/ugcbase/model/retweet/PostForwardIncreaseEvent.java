package com.bytedance.ugc.ugcbase.model.retweet;

/**
 * 帖子转发数量增加的Event
 */
public class PostForwardIncreaseEvent{
}
