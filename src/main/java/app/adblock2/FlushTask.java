/*
 * Runnable that flushes the TitleBar singleton; the AppRuntime argument is ignored.
 */
package app.adblock2;

public class FlushTask implements Runnable {
    public FlushTask(AppRuntime appRuntime) {
    }

    @Override
    public void run() {
        TitleBar.getInstance().flush();
    }
}
