package app.download.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text button of a download; TextStatusListener sets its text and its status.
 */
public class DownloadButton extends TextView {

    public enum DownloadStatus2 {
        IDLE,
        DOWNLOADING,
        FINISH
    }

    public DownloadStatus2 status = DownloadStatus2.IDLE;
    /** Download progress in percent. */
    public int progress;

    public DownloadButton(Context context) {
        super(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A finished download shows the button in its selected state. */
    public void setStatus(DownloadStatus2 status) {
        this.status = status;
        setSelected(status == DownloadStatus2.FINISH);
    }

    public void setProgressInt(int progress) {
        this.progress = progress;
        invalidate();
    }
}
