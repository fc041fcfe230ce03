/*
 * Callback run when a rolling text view finishes rolling; it acts on the layout held in
 * bottomLayout.
 */
package com.bytedance.ugc.dockerview.bottom;

import com.bytedance.ugc.dockerview.common.UgcRollTextView;

import java.util.Objects;

public class U12FacebookBottomLayout$5 implements UgcRollTextView.RollOverCallBack {

    /**
     * Must be assigned before onRollOver runs, or requireNonNull throws NullPointerException.
     */
    public U12FacebookBottomLayout bottomLayout;

    @Override
    public void onRollOver() {
        U12FacebookBottomLayout layout = this.bottomLayout;
        int index = U12FacebookBottomLayout.defaultIndex;
        Objects.requireNonNull(layout);
        throw null;
    }
}
