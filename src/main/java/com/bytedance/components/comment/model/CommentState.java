/*
 * Per-comment UI state kept by the client. It holds send progress, expansion and stick animation
 * flags, default line count, font choice, night mode, how a reply prefills its content, and an
 * optional style config. KEY_COMMENT_STATE names a key for storing it. It is Serializable and kept
 * by @Keep.
 */
package com.bytedance.components.comment.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import comment.core.config.CommentStyleConfig;

import java.io.Serializable;

@Keep
public class CommentState implements Serializable{

    public static final String KEY_COMMENT_STATE = "comment_state";

    /**
     * 发送状态
     * 0：正常/发布成功
     * 1：发送中
     * 2：发送失败
     * 3：用户删除
     */
    public static final int SEND_STATE_NORMAL = 0;
    public static final int SEND_STATE_SENDING = 1;
    public static final int SEND_STATE_FAIL = 2;
    public static final int SEND_STATE_DELETE = 3;

    public boolean isStickAnimationPlayed = false;

    public boolean isExpand = false;

    //expand link 是否是本页创建的
    public boolean expandInCurrentPage = false;

    /**
     * Starts at 0; nothing in this class sets another value.
     */
    public int defaultLines = 0;

    //字体设置，0=跟随系统/默认，1=大字号，>1预留
    public int fontSizeChoice = 0;

    public boolean isNightMode = false;

    public static final int REPLY_CONTENT_APPEND_NONE = 0; //默认状态，不做任何追加
    public static final int REPLY_CONTENT_APPEND_USER_NAME = 1; //仅追加用户名：@xxx
    public static final int REPLY_CONTENT_APPEND_USER_ALL = 2; //追加用户名和评论内容：@xxx：commentContent

    /**
     * @see #REPLY_CONTENT_APPEND_NONE
     * @see #REPLY_CONTENT_APPEND_USER_NAME
     * @see #REPLY_CONTENT_APPEND_USER_ALL
     */
    public int replyContentAppendType = REPLY_CONTENT_APPEND_USER_ALL;

    //客户端自维护，区分发布状态，见 SEND_STATE_*
    public int sendState = SEND_STATE_NORMAL;

    //发布文字描述
    public String sendFailedDesc = "";


    /**
     * May be null, so callers must check it before use.
     */
    @Nullable
    public CommentStyleConfig commentUIConfig;
}
