/*
 * Holds a shared string constant under the name TAG.
 */
package recyclerview.snap;

public class Constants {
    public static final String TAG = "b";
}
