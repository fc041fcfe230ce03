package com.ss.android.ugc.customactivityoncrash_implement.bean;

/**
 * Body of the crash screen's "create chat" call: the crash report and the email prefix of the
 * person to chat with. Gson writes the fields as they are named.
 */
public class CrashCreateChatRequestBean {
    public final String stackTrace;
    public final String email;
    public final int aid;
    public final String channel;
    public final String buildInfo;
    public final String debugMode;
    public final String gitSha;
    public final String did;

    public CrashCreateChatRequestBean(String stackTrace, String email, int aid, String channel,
                                      String buildInfo, String debugMode, String gitSha, String did) {
        this.stackTrace = stackTrace;
        this.email = email;
        this.aid = aid;
        this.channel = channel;
        this.buildInfo = buildInfo;
        this.debugMode = debugMode;
        this.gitSha = gitSha;
        this.did = did;
    }
}
