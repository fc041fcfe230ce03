/*
 * Plain mutable holder: mode starts at 1, position at -1, tag null.
 */
package app.detail.guide2;

public class DetailState {
    public int mode = 1;
    public int position = -1;
    public String tag = null;
}
