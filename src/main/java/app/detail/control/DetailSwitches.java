/*
 * Per-instance feature toggles, plus static size limits shared by all instances.
 */
package app.detail.control;

public class DetailSwitches {
    public boolean enableShare = true;
    public boolean enableComment = true;
    public boolean enableDigg = true;
    public boolean enableFollow = false;


    public static int sMaxWidth;
    public static int sMaxHeight;
}
