// Stand-in for the push SDK's message body: the fields of one received push that the app's
// notification, revoke and logging code read.
package com.bytedance.push;

public class PushBody {
    public long id;
    public long revokeId;
    public String title;
    public String text;
    public String open_url;
    public String imageUrl;
    public int imageType;
    public String extra;
    public String androidGroup;
    public int groupFoldNum;
    public boolean mIsPassThough;
    public String targetSecUid;
    public String channelId;

    public String getNotificationChannel() {
        return channelId;
    }
}
