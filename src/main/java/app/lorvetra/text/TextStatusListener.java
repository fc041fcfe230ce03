/*
 * Updates a TextView's text from download status messages, picking one of the TextStatus strings
 * by message.arg1 and appending the progress in arg2 when asked. If the view is a DownloadButton,
 * it also sets the button's state and progress, so the label and the button stay in step. Messages
 * whose what is not 1000 are ignored.
 */
package app.lorvetra.text;

import android.os.Message;
import android.widget.TextView;

import app.download.status.DownloadButton;
import app.util2.StringLogUtils;
import app.lorvetra.page.MessageDispatcher;

/**
 * 用于监听下载状态，实现对不同下载状态下文案展示的切换
 */
public class TextStatusListener implements MessageDispatcher.MessageListener {
    public TextView textView;
    public TextStatus status;

    public TextStatusListener(TextView textView, TextStatus status) {
        this.textView = textView;
        this.status = status;
    }

    @Override
    public void onMessage(Message message) {
        if (message.what != 1000) return;
        boolean isDownloadButton = textView instanceof DownloadButton;
        String text;
        switch (message.arg1) {
            case 1001:
                textView.setText(status.idleText);
                if (isDownloadButton) {
                    ((DownloadButton) textView).setStatus(DownloadButton.DownloadStatus2.IDLE);
                }
                break;
            // The pause case only changes the text and leaves any DownloadButton state as it was.
            case 1002:
                text = status.pauseText;
                textView.setText(text);
                break;
            case 1006:
                text = status.finishText;
                textView.setText(text);
                if (isDownloadButton) {
                    ((DownloadButton) textView).
                            setStatus(DownloadButton.DownloadStatus2.FINISH);
                }
                break;
            // Install text uses the same FINISH button state as case 1006.
            case 1007:
                textView.setText(status.installText);
                if (isDownloadButton) {
                    ((DownloadButton) textView).
                            setStatus(DownloadButton.DownloadStatus2.FINISH);
                }
                break;
            case 1003:
                text = status.downloadingText;
                // An arg2 of -1 adds no progress. Otherwise the progress is appended unless both
                // showDownloadPercent and showPercent are true, so with either flag false and an
                // arg2 of 45, the text is built from the downloading text, 45 and a percent sign.
                if (message.arg2 != -1) {
                    if (!status.showDownloadPercent) {
                        text = StringLogUtils.buildIntString(StringLogUtils.createBuilderWithString(text), message.arg2, "%");
                    } else if (!status.showPercent) {
                        text = StringLogUtils.buildIntString(StringLogUtils.createBuilderWithString(text), message.arg2, "%");
                    }
                }
                textView.setText(text);
                if (isDownloadButton) {
                    ((DownloadButton) textView).
                            setStatus(DownloadButton.DownloadStatus2.DOWNLOADING);
                    // Progress is passed to the button only when a real value is present, so -1
                    // never reaches setProgressInt.
                    if (message.arg2 != -1) {
                        ((DownloadButton) textView).
                                setProgressInt(message.arg2);
                    }
                }
                break;
            case 1005:
                textView.setText(status.cancelText);
                if (isDownloadButton) {
                    ((DownloadButton) textView).setStatus(DownloadButton.DownloadStatus2.IDLE);
                }
                break;
            case 1004:
                text = status.resumingText;
                // Uses the same percent rule as case 1003, with showResumePercent in place of
                // showDownloadPercent; both cases put the button into DOWNLOADING.
                if (message.arg2 != -1) {
                    if (!status.showResumePercent) {
                        text = StringLogUtils.buildIntString(StringLogUtils.createBuilderWithString(text), message.arg2, "%");
                    } else if (!status.showPercent) {
                        text = StringLogUtils.buildIntString(StringLogUtils.createBuilderWithString(text), message.arg2, "%");
                    }
                }
                textView.setText(text);
                if (isDownloadButton) {
                    ((DownloadButton) textView).
                            setStatus(DownloadButton.DownloadStatus2.DOWNLOADING);
                    if (message.arg2 != -1) {
                        ((DownloadButton) textView).
                                setProgressInt(message.arg2);
                    }
                }
                break;
            // Unknown arg1 codes leave the text unchanged.
            default:
                break;
        }
    }
}
