package com.ss.android.ugc.customactivityoncrash_implement.bean;

/** Body of the crash screen's "send message to user" call: the report sent to the given email prefix. */
public class SendMessageToUserBean {
    public final String email;
    public final String content;
    public final String title;

    public SendMessageToUserBean(String email, String content, String title) {
        this.email = email;
        this.content = content;
        this.title = title;
    }
}
