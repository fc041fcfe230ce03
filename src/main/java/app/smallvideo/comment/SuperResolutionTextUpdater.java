/*
 * Runnable that appends a super-resolution status line to the test panel's text view. The status
 * is yes when engine.h1() returns true. Otherwise the int from engine.k(660) is looked up in
 * LocalTestPanel.ERROR_MESSAGES, and a code missing from that map gets an unknown-error-code text
 * built by concatStringInt.
 */
package app.smallvideo.comment;

import com.ss.ttvideoengine.TTVideoEngine;

import app.util2.StringLogUtils;

public final class SuperResolutionTextUpdater implements Runnable {
    public final TTVideoEngine engine;
    public final LocalTestPanel panel;

    public SuperResolutionTextUpdater(TTVideoEngine tTVideoEngine, LocalTestPanel localTestPanel, StringBuilder stringBuilder) {
        this.engine = tTVideoEngine;
        this.panel = localTestPanel;
    }

    @Override
    public final void run() {
        String superResolutionAvailableText = "yes";
        if (!this.engine.h1()) {
            int superResolutionAvailable = this.engine.k(660);
            String errorText = LocalTestPanel.ERROR_MESSAGES.get(superResolutionAvailable);
            if (errorText == null) {
                errorText = StringLogUtils.concatStringInt("未知错误码, ", superResolutionAvailable);
            }
            superResolutionAvailableText = errorText;
        }
        // The line is appended to the current text rather than replacing it, so each run adds one
        // more line.
        StringBuilder superResolutionText = new StringBuilder();
        superResolutionText.append(this.panel.textPanel.getText().toString())
                .append("\n超分: ")
                .append(superResolutionAvailableText);
        this.panel.textPanel.setText(superResolutionText.toString());
    }
}
