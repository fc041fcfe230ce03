package com.ss.android.ugc.detail.detail.model;

/**
 * Where the small-video thumbnail sat on the page that opened the detail: its size, screen
 * position and corner radius (dp). The detail's exit animation shrinks back onto it.
 */
public class DesImgInfo {
    private int width;
    private int height;
    private int locationX;
    private int locationY;
    private int coverRadius;

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public int getLocationX() { return locationX; }

    public void setLocationX(int locationX) { this.locationX = locationX; }

    public int getLocationY() { return locationY; }

    public void setLocationY(int locationY) { this.locationY = locationY; }

    public int getCoverRadius() { return coverRadius; }

    public void setCoverRadius(int coverRadius) { this.coverRadius = coverRadius; }
}
