package app.nav.view.countdown;

import android.os.CountDownTimer;

import app.util2.StringLogUtils;

public final class ResendCountdown extends CountDownTimer {
    public final ResendOwner owner;

    public ResendCountdown(ResendOwner resendOwner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = resendOwner;
    }

    @Override
    public void onFinish() {
        // When the countdown ends, resending is allowed again.
        owner.this$0.button.enableResend();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 59,900 ms shows as "59s".
        owner.this$0.button.setBtnText(StringLogUtils.createBuilderWithString("重新发送 ").append(millisUntilFinished / 1000).append('s').toString());
    }
}
