package com.bytedance.mira;

/**
 * Set by the host through Mira.setInstrumentationCallback and kept by MiraManager for the
 * instrumentation hook.
 */
public interface MiraInstrumentationCallback {
}
