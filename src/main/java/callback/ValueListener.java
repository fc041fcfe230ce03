/*
 * Callback that receives a new int value when one changes.
 */
package callback;

public interface ValueListener{
     void onValueChanged(int value);
}
