package com.ss.android.ugc.detail.detail.model;

/**
 * The cover handed to the small-video detail as JSON ("image_info"): the image shown while the
 * video loads and the thumbnail to animate back to on exit.
 */
public class TTCoverInfo {
    private String imagePath;
    private DesImgInfo exitImageInfo;

    public String getImagePath() { return imagePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public DesImgInfo getExitImageInfo() { return exitImageInfo; }

    public void setExitImageInfo(DesImgInfo exitImageInfo) { this.exitImageInfo = exitImageInfo; }
}
