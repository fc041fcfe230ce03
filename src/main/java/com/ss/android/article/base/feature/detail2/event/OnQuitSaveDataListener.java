package com.ss.android.article.base.feature.detail2.event;

/**
 * Registered through IMineService.addSaveDataListener to save data when the app quits; no file
 * of the first commit calls it back, so it has no member yet.
 */
public interface OnQuitSaveDataListener {
}
