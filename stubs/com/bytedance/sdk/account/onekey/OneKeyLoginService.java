// Stand-in for the carrier one-tap sign-in SDK (the account SDK's one-key login over the SIM carriers'
// services), a sign-in service that is not rebuilt here. No carrier is asked: the device's number is the
// line number the SIM reports, masked as the carrier shows it, and the login token is a one-time random
// value that the passport's one-login request carries. Answers come back on the calling thread.
package com.bytedance.sdk.account.onekey;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class OneKeyLoginService {
    /** A carrier answer: its values in a Bundle, or an error code and message. */
    public interface Callback {
        void onSuccess(Bundle data);

        void onError(String code, String message);
    }

    private final Context context;

    public OneKeyLoginService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The device's number, masked ("138****8000"), under "security_phone". */
    public void getPhoneInfo(Callback callback) {
        String number = null;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException ignored) {
        }
        if (number != null && number.startsWith("+86")) number = number.substring(3);
        if (TextUtils.isEmpty(number) || number.length() != 11) {
            callback.onError("-1", "no phone number");
            return;
        }
        Bundle data = new Bundle();
        data.putString("security_phone", number.substring(0, 3) + "****" + number.substring(7));
        callback.onSuccess(data);
    }

    /** A one-time login token, under "access_token". */
    public void getLoginToken(Callback callback) {
        Bundle data = new Bundle();
        data.putString("access_token", UUID.randomUUID().toString());
        callback.onSuccess(data);
    }
}
