package com.ss.android.ugc.customactivityoncrash_implement.bean;

/** Answer of the crash screen's retrace call; no caller in the first commit reads it yet. */
public class RetraceResponseBean {
}
