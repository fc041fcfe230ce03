// Stand-in for the vendor's media player core (com.ss.ttm): plain holders the video engine stand-in uses.
package com.ss.ttm.player;

public class PlaybackParams {
    private float speed = 1f;

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
}
