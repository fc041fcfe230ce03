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
        // Line count is only valid after layout. Any count other than one leaves the text
        // unchanged.
        if (SourceInfoView.getDescText(this.infoView).getLineCount() == 1) {
            CharSequence charSequence = this.text;
            // Spanned text is rebuilt from the source's description plus a newline, then
            // highlighted again against the query.
            if (charSequence instanceof SpannableString) {
                BaseSourceInfo sourceInfo = this.infoView.sourceInfo;
                // With no source info bound, nothing changes.
                if (sourceInfo != null) {
                    String desc = StringLogUtils.concatStrings(sourceInfo.getSource().getDesc(), "\n");
                    TextView descText = SourceInfoView.getDescText(this.infoView);
                    descText.setText(HighlightUtils.highlight$default(HighlightUtils.INSTANCE, sourceInfo.getQuery(), desc, Dimens.highlightColor, 0, false, null, 56));
                    return;
                }
                return;
            }
            // Plain strings just get the newline appended; other CharSequence types stay as they
            // are.
            if (charSequence instanceof String) {
                SourceInfoView.getDescText(this.infoView).setText(((String) charSequence) + "\n");
            }
        }
    }
}
