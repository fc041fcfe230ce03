/*
 * Runnable that adds a trailing newline to a description that fits on one line. Spannable text is
 * rebuilt from the bound source's description plus a newline and highlighted again against the
 * source's query. Plain String text just gets a newline appended.
 */
package app.subscribe.classify.view;

import android.text.SpannableString;
import android.widget.TextView;

import com.android.community.supreme.business.ui.subscribe.search.bean.BaseSourceInfo;

import app.anim.config.Dimens;
import app.cache.image.HighlightUtils;
import app.util2.StringLogUtils;

public final class SourceTextUpdater implements Runnable {
    public final SourceInfoView infoView;
    public final CharSequence text;

    public SourceTextUpdater(SourceInfoView sourceInfoView, CharSequence charSequence) {
        this.infoView = sourceInfoView;
        this.text = charSequence;
    }

    // Appends a line break when the description fits on one line, so the view keeps two lines
    @Override
    public final void run() {
        // getLineCount depends on layout. Text with any line count other than 1 is left unchanged.
        if (this.infoView.getDescText().getLineCount() == 1) {
            CharSequence charSequence = this.text;
            if (charSequence instanceof SpannableString) {
                BaseSourceInfo sourceInfo = this.infoView.getSourceInfo();
                // With no source info bound, the spannable text stays as it is.
                if (sourceInfo != null) {
                    String desc = StringLogUtils.concatStrings(sourceInfo.getSource().getDesc(), "\n");
                    TextView descText = this.infoView.getDescText();
                    descText.setText(HighlightUtils.INSTANCE.highlight(sourceInfo.getQuery(), desc, Dimens.highlightColor, Dimens.NO_COLOR, true, null));
                    return;
                }
                return;
            }
            // Any other CharSequence type, neither SpannableString nor String, is left unchanged.
            if (charSequence instanceof String) {
                this.infoView.getDescText().setText(((String) charSequence) + "\n");
            }
        }
    }
}
