package com.bytedance.praisedialoglib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.praisedialoglib.R$id;
import com.bytedance.praisedialoglib.R$layout;

import praise.task.PraiseDialogManager;
import praise.ui.BadRateClickListener;
import praise.ui.DismissClickListener;
import praise.ui.GoodRateClickListener;

/**
 * The rating dialog: a good rate opens the app market, a bad rate or the close button just
 * closes it. eventParams (intent extra "event_params") goes with each reported choice.
 */
public class PraiseDialogActivity extends Activity {
    public String eventParams;
    /** Set once the user has rated, either way. */
    public boolean actionTaken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.praise_dialog);
        eventParams = getIntent().getStringExtra("event_params");
        String guideText = PraiseDialogManager.getInstance().guideText;
        if (!TextUtils.isEmpty(guideText)) {
            ((TextView) findViewById(R$id.market_feedback_dialog_tips)).setText(guideText);
        }
        findViewById(R$id.tv_market_feedback_dialog_praise).setOnClickListener(new GoodRateClickListener(this));
        findViewById(R$id.tv_market_feedback_dialog_complaint).setOnClickListener(new BadRateClickListener(this));
        findViewById(R$id.market_feedback_dialog_close).setOnClickListener(new DismissClickListener(this));
    }
}
