/*
 * Counts down the resend delay for a verification-code controller. Each tick rewrites the view's
 * button text, and finishing shows the resend button.
 */
package app.nav.view.countdown;

import android.os.CountDownTimer;

import app.util2.StringLogUtils;

public final class ResendCountdown extends CountDownTimer {
    public final VerifyCodeController owner;

    public ResendCountdown(VerifyCodeController resendOwner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = resendOwner;
    }

    @Override
    public void onFinish() {
        ((VerifyCodeInputView) owner.getView()).showResendButton();
    }

    /**
     * Seconds come from integer division, so 59,400 ms remaining shows as 59s after the fixed
     * prefix.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((VerifyCodeInputView) owner.getView()).setBtnText(StringLogUtils.createBuilderWithString("重新发送 ").append(millisUntilFinished / 1000).append('s').toString());
    }
}
