package com.ss.android.ugc.customactivityoncrash_implement.bean;

/** Body of the crash screen's retrace call; no caller in the first commit fills it yet. */
public class RetraceRequestBean {
}
