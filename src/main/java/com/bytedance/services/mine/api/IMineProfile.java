package com.bytedance.services.mine.api;

/**
 * A profile screen that says which page opened it, for the events sent from it.
 */
public interface IMineProfile {
    String getFromPage();
}
