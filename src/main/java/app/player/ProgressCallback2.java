/*
 * Callback that reports progress through three ints named sec, totalSec and percent.
 */
package app.player;

public interface ProgressCallback2 {

	void onProgress(int sec, int totalSec, int percent);
}
