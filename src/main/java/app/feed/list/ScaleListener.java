/*
 * Single-method callback that receives a float scale value.
 */
package app.feed.list;

public interface ScaleListener {
    void onScale(float scale);
}
