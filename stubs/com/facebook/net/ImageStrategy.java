// Stand-in for the vendor's Fresco network image strategy: holds the local-strategy switch.
package com.facebook.net;

public class ImageStrategy {
    private static final ImageStrategy INSTANCE = new ImageStrategy();
    private volatile boolean localSwitch = true;

    public static ImageStrategy getInstance() {
        return INSTANCE;
    }

    public void setLocalSwitch(boolean localSwitch) {
        this.localSwitch = localSwitch;
    }
}
