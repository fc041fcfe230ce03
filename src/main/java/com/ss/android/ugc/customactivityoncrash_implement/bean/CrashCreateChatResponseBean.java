package com.ss.android.ugc.customactivityoncrash_implement.bean;

/** Answer of the "create chat" call: whether the chat was made. */
public class CrashCreateChatResponseBean {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
