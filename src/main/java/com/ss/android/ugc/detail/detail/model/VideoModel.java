package com.ss.android.ugc.detail.detail.model;

import com.bytedance.tiktok.base.model.base.PlayAddr;
import com.bytedance.tiktok.base.model.base.Volume;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.util.List;

/**
 * 小视频详情页的视频信息：Media.transfer 从 UGCVideoEntity 的 video 填入的时长、尺寸、播放地址与封面。
 */
public class VideoModel implements SerializableCompat {
    private double duration;
    private String uri;
    private List<String> urlList;
    private List<String> downloadList;
    private List<PlayAddr> playAddrList;
    private int width;
    private int height;
    private boolean vertical;
    private String codecType;
    private String definition;
    private Volume volume;
    private ImageModel coverModel;
    /** Cover taken from the feed's thumbnail; Media fills it apart from coverModel. */
    public ImageModel smartCoverModel;

    public double getDuration() { return duration; }
    public void setDuration(double duration) { this.duration = duration; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public List<String> getUrlList() { return urlList; }
    public void setUrlList(List<String> urlList) { this.urlList = urlList; }
    public List<String> getDownloadList() { return downloadList; }
    public void setDownloadList(List<String> downloadList) { this.downloadList = downloadList; }
    public List<PlayAddr> getPlayAddrList() { return playAddrList; }
    public void setPlayAddrList(List<PlayAddr> playAddrList) { this.playAddrList = playAddrList; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public boolean isVertical() { return vertical; }
    public void setVertical(boolean vertical) { this.vertical = vertical; }
    public String getCodecType() { return codecType; }
    public void setCodecType(String codecType) { this.codecType = codecType; }
    public String getDefinition() { return definition; }
    public void setDefinition(String definition) { this.definition = definition; }
    public Volume getVolume() { return volume; }
    public void setVolume(Volume volume) { this.volume = volume; }
    public ImageModel getCoverModel() { return coverModel; }
    public void setCoverModel(ImageModel coverModel) { this.coverModel = coverModel; }
}
