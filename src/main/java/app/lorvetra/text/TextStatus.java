package app.lorvetra.text;

/**
 * The texts of a download button's states, as the "download-status-text" style gives them
 * (idle, start, active, paused, failed, installed, finished). prepare() turns them into the texts
 * TextStatusListener shows per download message.
 */
public class TextStatus {
    public String idle = "";
    public String start = "";
    public String active = "";
    public String paused = "";
    public String failed = "";
    public String installed = "";
    public String finished = "";
    public boolean withProgress;
    public boolean pausedWithProgress;
    public boolean activeWithProgress;

    public String idleText = "";
    public String downloadingText = "";
    public String pauseText = "";
    public String resumingText = "";
    public String cancelText = "";
    public String finishText = "";
    public String installText = "";
    public boolean showPercent;
    public boolean showDownloadPercent;
    public boolean showResumePercent;

    /**
     * Downloading shows the active text, resuming the start text, a cancel the failed text; the
     * percent flags follow the style's progress flags.
     */
    public void prepare() {
        idleText = idle;
        downloadingText = active;
        pauseText = paused;
        resumingText = start;
        cancelText = failed;
        finishText = finished;
        installText = installed;
        showPercent = withProgress;
        showDownloadPercent = activeWithProgress;
        showResumePercent = pausedWithProgress;
    }
}
