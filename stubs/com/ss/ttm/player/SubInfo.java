// Stand-in for the vendor's media player core (com.ss.ttm): plain holders the video engine stand-in uses.
package com.ss.ttm.player;

public abstract class SubInfo {
    public abstract void onSubLoadFinished(int error);
    public abstract void onSubLoadFinished2(int error, String track);
    public abstract void onSubSwitchCompleted(int error, int mapId);
    public abstract void onSubInfoCallback(int type, int pts, String info);
    public abstract void onSubInfoCallback2(int type, String query);
}
