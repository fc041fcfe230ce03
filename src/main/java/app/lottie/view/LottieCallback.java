/*
 * Empty marker interface for LottieView's listener; LottieView casts any instance it receives to
 * LoopEventEmitter.
 */
package app.lottie.view;

public interface LottieCallback {
}
