/*
 * Translates status messages from a dispatcher into DownloadButton states and progress.
 */
package app.download.status;

import android.os.Message;

import app.lorvetra.page.MessageDispatcher;

public class DownloadStatusHandler implements MessageDispatcher.MessageListener {
    /**
     * All messages are applied to this button. The field is public, so it can be swapped after
     * construction.
     */
    public DownloadButton button;

    public DownloadStatusHandler(DownloadButton button){
        this.button = button;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // arg1 holds the status code, arg2 the progress (-1 when not given)
            case 1000:
                // Codes 1001, 1002 and 1005 all show IDLE, and 1006 and 1007 both show FINISH.
                // Unlisted codes and other what values leave the button unchanged.
                switch (message.arg1) {
                    case 1001:
                        button.setStatus(DownloadButton.DownloadStatus2.IDLE);
                        break;
                    case 1002:
                        button.setStatus(DownloadButton.DownloadStatus2.IDLE);
                        break;
                    case 1003:
                        button.setStatus(DownloadButton.DownloadStatus2.DOWNLOADING);
                        // A progress of -1 skips the update, so the button keeps its last
                        // progress. For example, arg1 1004 with arg2 40 sets DOWNLOADING, then
                        // progress 40. In both downloading cases the status is set before the
                        // progress.
                        if (message.arg2 != -1) {
                            button.setProgressInt(message.arg2);
                        }
                        break;
                    case 1004:
                        button.setStatus(DownloadButton.DownloadStatus2.DOWNLOADING);
                        if (message.arg2 != -1) {
                            button.setProgressInt(message.arg2);
                        }
                        break;
                    case 1005:
                        button.setStatus(DownloadButton.DownloadStatus2.IDLE);
                        break;
                    case 1006:
                        button.setStatus(DownloadButton.DownloadStatus2.FINISH);
                        break;
                    case 1007:
                        button.setStatus(DownloadButton.DownloadStatus2.FINISH);
                        break;
                }
                break;
        }
    }
}
