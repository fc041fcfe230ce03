/*
 * Contract for a screen that can be initialised, entered and left with string parameter maps,
 * handed ScreenEvents, and asked for its ScreenRecord, its status, its type and the screen linked
 * before it.
 */
package com.bytedance.frameworks.core.event;

import lib.core.sdk.core.event.ScreenEvent;
import lib.core.sdk.core.event.ScreenRecord;

import java.util.Map;

public interface IScreen {

    /**
     * Values that getScreenType can return.
     */
    public static final int SCREEN_TYPE_UI = 1;
    public static final int SCREEN_TYPE_SINGLE = 2;

    public void screenInit();

    public void screenEnter(Map<String, String> categoryParams);

    public void screenLeave();

    public void screenLeave(Map<String, String> categoryParams);

    public void screenEvent(ScreenEvent pEvent);

    //获取屏幕对应的记录
    public ScreenRecord getScreenRecord();

    public void setLeaveEvent(Map<String, String> categoryParams);

    public boolean getScreenStatus();

    /**
     * Links screens into a chain that getPreScreen walks back through.
     */
    public void setPreScreen(IScreen preScreen);

    public IScreen getPreScreen();

    public int getScreenType();
}
