// Stand-in for the vendor websocket channel SDK's frame: one message of a channel, with its headers and raw payload.
package com.bytedance.common.wschannel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class WsChannelMsg implements Parcelable {
    private int channelId, service, method;
    private long seqId, logId;
    private final Map<String, String> msgHeaders = new HashMap<>();
    private String payloadEncoding = "", payloadType = "";
    private byte[] payload = new byte[0];

    protected WsChannelMsg(Parcel in) {
        channelId = in.readInt();
        seqId = in.readLong();
        logId = in.readLong();
        service = in.readInt();
        method = in.readInt();
        payloadEncoding = in.readString();
        payloadType = in.readString();
        payload = in.createByteArray();
        in.readMap(msgHeaders, String.class.getClassLoader());
    }

    public int getChannelId() { return channelId; }
    public long getSeqId() { return seqId; }
    public long getLogId() { return logId; }
    public int getService() { return service; }
    public int getMethod() { return method; }
    public Map<String, String> getMsgHeaders() { return msgHeaders; }
    public String getPayloadEncoding() { return payloadEncoding; }
    public String getPayloadType() { return payloadType; }
    public byte[] getPayload() { return payload; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelId);
        dest.writeLong(seqId);
        dest.writeLong(logId);
        dest.writeInt(service);
        dest.writeInt(method);
        dest.writeString(payloadEncoding);
        dest.writeString(payloadType);
        dest.writeByteArray(payload);
        dest.writeMap(msgHeaders);
    }

    public static final Creator<WsChannelMsg> CREATOR = new Creator<WsChannelMsg>() {
        @Override public WsChannelMsg createFromParcel(Parcel in) { return new WsChannelMsg(in); }
        @Override public WsChannelMsg[] newArray(int size) { return new WsChannelMsg[size]; }
    };

    @Override
    public String toString() {
        return "WsChannelMsg{channelId=" + channelId + ", seqId=" + seqId + ", logId=" + logId + ", service=" + service
                + ", method=" + method + ", headers=" + msgHeaders + ", payloadType=" + payloadType + ", size=" + payload.length + "}";
    }
}
