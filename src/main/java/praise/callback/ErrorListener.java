/*
 * Receives an error code and message when an operation reports failure.
 */
package praise.callback;

public interface ErrorListener {
   void onError(int errorCode, String errorMessage);
}
