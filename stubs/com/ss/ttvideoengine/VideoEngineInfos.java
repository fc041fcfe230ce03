// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private String key;
    private Object object;
    public String mUsingMDLPlayFilePath;
    public long mHitCacheSize;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
}
