/*
 * Runs carrier-based one-click login through three carrier SDKs. It detects the SIM's carrier and
 * the network type, then asks the matching SDK for either a masked phone number (getPhoneNumber)
 * or a login token (getLoginToken). Failures found before any SDK call go straight to the
 * listener. SDK answers and SDK errors are posted to a main-looper Handler, which delivers them as
 * a Bundle or a LoginResult. The unicom and telecom tokens are cached in fields so a number
 * request can be followed by a token request without a second SDK round trip, and the handler
 * clears those caches as they are used; for unicom, a delayed handler message serves as the
 * timeout.
 */
package app.onekey.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.bytedance.common.utility.Logger;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import app.base.account.sdk.config.event.logger.EventLogger;
import app.base.account.sdk.login.ui.mobile.onekey.PullLifecycleObserver.PhoneNumberListener;
import app.core.account.login.onekey.LoginCallback;
import app.core.account.login.onekey.api.OneClickLoginService;
import app.core.account.login.onekey.model.ExtraParams;
import app.core.account.login.onekey.model.LoginListener;
import app.core.account.login.onekey.model.LoginResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OneClickLoginManager implements OneClickLoginService {
    public Context appContext;
    public LoginConfig.AppConfig appConfig;
    /**
     * Set by the handler when the unicom timeout message fires, and reset to false at the start of
     * each public request. It is volatile so that a write from the main-looper handler is seen by
     * SDK callbacks that may run on other threads.
     */
    public volatile boolean timedOut;
    public LoginConfig.CtConfig carrierConfig;
    public LoginConfig.UnicomConfig unicomConfig;
    /**
     * Analytics sink. Every event path checks it for null, so a null logger stops events but never
     * stops results from reaching listeners.
     */
    public CarrierEventListener eventLogger;
    public AuthnHelper authnHelper;
    /**
     * Unicom access code cached from the last successful unicom login call; an empty value means
     * no cached token. getLoginToken reuses it while the current time is before tokenExpireTime.
     * It is cleared by a flag-1 handler message, by the timeout message, and at the start of each
     * unicom number request.
     */
    public String accessToken;
    /**
     * Wall-clock time in milliseconds after which the cached unicom token is no longer reused. It
     * is set only when the SDK reports more than 10 seconds of validity.
     */
    public long tokenExpireTime;
    public UniAccountHelper uniAccountHelper;
    /**
     * Telecom access code from the last successful pre-login, reused for token and validate
     * actions. It is cleared by a flag-2 handler message and at the start of every pre-login
     * callback.
     */
    public String accessCode;


    /**
     * Stores the application context rather than the passed one, takes the SDK singletons, and
     * initializes the unicom and telecom SDKs only when their configs are present. A null config
     * later becomes a "-3 sdk_init_error" result instead of an SDK call. The handler field is
     * already built when this body runs, because field initializers run before the constructor
     * body.
     */
    public OneClickLoginManager(Context appContext, LoginConfig config) {
        this.appContext = appContext.getApplicationContext();
        this.appConfig = config.appConfig;
        this.carrierConfig = config.carrierConfig;
        this.unicomConfig = config.unicomConfig;
        this.eventLogger = EventLogger.INSTANCE;
        this.authnHelper = AuthnHelper.getInstance(this.appContext);
        this.uniAccountHelper = UniAccountHelper.getInstance();
        if (this.unicomConfig != null) {
            this.uniAccountHelper.init(this.appContext, this.unicomConfig.getClientId(), this.unicomConfig.getClientSecret());
        }
        this.timedOut = false;
        // China Mobile timeout comes from carrier config "1", in seconds
        long overTime;
        // A missing SdkConfig, a missing carrier config or any thrown exception falls back to 3000
        // ms. For example, timeout_sec set to 5 gives the SDK 5 * 1000 = 5000 ms.
        if (SdkConfig.getInstance() != null) {
            SdkConfig sdkConfig = SdkConfig.getInstance();
            try {
                JSONObject mobileConfig = sdkConfig.getConfig("1");
                if (mobileConfig != null) {
                    overTime = mobileConfig.optLong("timeout_sec", 3L) * 1000L;
                } else {
                    overTime = 3000L;
                }
            } catch (Exception e) {
                overTime = 3000L;
            }
        } else {
            overTime = 3000L;
        }
        this.authnHelper.setOverTime(overTime);
        if (this.carrierConfig != null) {
            CtAuth.getInstance().init(this.appContext, this.carrierConfig.appId, this.carrierConfig.appKey, null);
        }

        // Publishes the logger in a static field that getCarrier reads for its detection event;
        // each new instance overwrites it.
        CarrierUtils.eventListener = this.eventLogger;
    }

    /**
     * Routes on the detected carrier. Each branch first checks the server switch for that carrier
     * and then its local config. It ends either with an immediate result on the caller's thread or
     * with an SDK call whose answer arrives later through the handler or the SDK listener classes.
     * Direct codes are -5 for a disabled carrier, -7 for a missing phone-state permission, -3 for
     * a missing config and -2 for any other carrier label, plus the scheduled unicom -8 timeout.
     */
    @Override
    public void getLoginToken(LoginListener listener) {
        // Cleared first so that a timeout left over from an earlier unicom request does not
        // suppress this request's results.
        this.timedOut = false;
        // Both calls send their own analytics events, so a single request emits carrier and
        // network events before any request event.
        String carrier = this.getCarrier();
        int netType = this.getNetworkType();
        if ("mobile".equals(carrier)) {
            if (!SdkConfig.getInstance().isMobileEnabled()) {
                this.reportCarrierDisabled(carrier, netType, "one_click_login_token_response", 2, listener);
                return;
            }

            // The permission check applies only when the server config demands it.
            if (SdkConfig.getInstance().isPhoneStatePermissionRequired() && !PhoneUtils.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE")) {
                this.reportNoPhoneStatePermission("mobile", netType, "one_click_login_token_response", 2, listener);
                return;
            }

            // A missing app config is reported synchronously, with requestType 2 marking a token
            // request, and no SDK call is made.
            if (this.appConfig == null) {
                LoginResult result = this.buildResult("-3", "sdk_init_error", "mobile", netType, 2, (JSONObject) null);
                ((LoginCallback) listener).onLoginResult(result);
                if (this.eventLogger != null) {
                    this.eventLogger.onEvent("one_click_login_token_response", this.buildEventParams(false, "-3", "sdk_init_error", (long) 0, (String) null, "china_mobile", netType, listener));
                }

            } else {
                if (this.eventLogger != null) {
                    this.eventLogger.onEvent("one_click_login_token_send", this.buildRequestEvent("china_mobile", netType, listener));
                }
                // Captured before the SDK call so that both the error path and the SDK listener
                // can report elapsed milliseconds.
                final long startTime = System.currentTimeMillis();

                try {
                    // LoginAuthListener is given this manager, the start time, the caller's
                    // listener and netType, so it can report timing and network together with the
                    // SDK result.
                    this.authnHelper.loginAuth(this.appConfig.appId, this.appConfig.appKey, new LoginAuthListener(this, startTime, listener, netType));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A synchronous throw from the SDK goes through reportError, which posts the
                    // result to the handler instead of calling the listener directly.
                    this.reportError("-1", e.getMessage(), (String) null, "mobile", netType, 2, System.currentTimeMillis() - startTime, (JSONObject) null, listener);
                }

            }
        } else if ("telecom".equals(carrier)) {
            if (!SdkConfig.getInstance().isTelecomEnabled()) {
                this.reportCarrierDisabled(carrier, netType, "one_click_login_token_response", 2, listener);
                return;
            }
            // Telecom uses one helper for number requests, token requests and validation. The
            // action string decides the request type, the events and whether the cached access
            // code may be reused.
            this.requestTelecomAuth("one_click_login_token_response", netType, listener);


        } else if ("unicom".equals(carrier)) {
            if (!SdkConfig.getInstance().isUnicomEnabled()) {
                this.reportCarrierDisabled(carrier, netType, "one_click_login_token_response", 2, listener);
                return;
            }
            final long startTime = System.currentTimeMillis();
            final Bundle data;
            if (this.unicomConfig == null) {
                LoginResult result = this.buildResult("-3", "sdk_init_error", "unicom", netType, 2, (JSONObject) null);
                ((LoginCallback) listener).onLoginResult(result);
                if (this.eventLogger != null) {
                    this.eventLogger.onEvent("one_click_login_token_response", this.buildEventParams(false, "-3", "sdk_init_error", (long) 0, (String) null, "china_unicom", netType, listener));
                }

            } else {
                CallbackPair callbackPair;
                // Cache hit: a unicom token from an earlier number request is still inside its
                // expiry window, so it is returned without calling the SDK. Flag 1 makes the
                // handler clear accessToken when it processes the message, so a cached token
                // serves one token request.
                if (!TextUtils.isEmpty(this.accessToken) && System.currentTimeMillis() < this.tokenExpireTime) {
                    data = new Bundle();
                    data.putString("access_token", this.accessToken);
                    data.putString("net_type", "unicom");
                    data.putString("carrier_app_id", this.unicomConfig.getClientId());
                    callbackPair = new CallbackPair(listener, data);
                    this.sendMessage(1011, 1, callbackPair);
                    if (this.eventLogger != null) {
                        // The duration covers only the time spent in this method, since no network
                        // call was made.
                        this.eventLogger.onEvent("one_click_login_token_response", this.buildEventParams(true, (String) null, (String) null, System.currentTimeMillis() - startTime, (String) null, "china_unicom", netType, listener));
                    }

                } else if (!this.timedOut) {
                    // timedOut was reset at the top of this method, so this branch normally runs.
                    // It schedules the -8 timeout result first and then starts the SDK call. If
                    // the SDK answers first, the callback removes the pending message; if the
                    // timeout fires first, later unicom results are ignored. The same value is the
                    // handler delay in milliseconds and the int timeout given to the SDK.
                    long time = SdkConfig.getInstance().getOverTime();
                    LoginResult result = this.buildResult("-8", "cu_request_time_out", "unicom", netType, 3, (JSONObject) null);
                    this.sendDelayedMessage(1003, new CallbackPair(listener, result), time);
                    if (this.eventLogger != null) {
                        this.eventLogger.onEvent("one_click_login_token_send", this.buildRequestEvent("china_unicom", netType, listener));
                    }

                    this.requestUnicomAuth("one_click_login_token_response", (int) time, netType, listener);
                }
            }
        } else {
            // Any other label from getCarrier, including "sim card not ready" and "carrier
            // unknown", gets -2 synchronously.
            LoginResult result = new LoginResult();
            result.carrier = carrier;
            result.requestType = 2;
            result.code = "-2";
            result.message = "not support operator";
            ((LoginCallback) listener).onLoginResult(result);
            if (this.eventLogger != null) {
                this.eventLogger.onEvent("one_click_login_token_response", this.buildEventParams(false, "-2", "not support operator", (long) 0, (String) null, "others", netType, listener));
            }

        }
    }

    /**
     * Uses the same carrier routing as getLoginToken, but asks for a masked number (requestType
     * 1). It adds a mobile-data check: when the server config needs cellular data and CarrierUtils
     * says data is not allowed for netType, the request fails with -6 before any SDK call.
     */
    @Override
    public void getPhoneNumber(LoginListener listener) {
        this.timedOut = false;
        String carrier = this.getCarrier();
        int netType = this.getNetworkType();
        if ("mobile".equals(carrier)) {
            // Unlike getLoginToken, the mobile branch checks the app config before the carrier
            // switch, so a missing config reports -3 even when the carrier is disabled.
            if (this.appConfig == null) {
                LoginResult result = this.buildResult("-3", "sdk_init_error", "mobile", netType, 1, (JSONObject) null);
                ((PhoneNumberListener) listener).onPhoneNumberResult(result);
                if (this.eventLogger != null) {
                    this.eventLogger.onEvent("one_click_number_request_response", this.buildEventParams(false, "-3", "sdk_init_error", (long) 0, (String) null, "china_mobile", netType, listener));
                }
            } else if (!SdkConfig.getInstance().isMobileEnabled()) {
                this.reportCarrierDisabled("mobile", netType, "one_click_number_request_response", 1, listener);
            } else {
                boolean allowed = CarrierUtils.isDataAllowed(netType);
                // For mobile, the data requirement defaults to off. It is on only when config "1"
                // has need_data_mobile equal to 1; a missing config or an exception leaves it off.
                boolean networkType = false;

                try {
                    JSONObject mobileConfig = SdkConfig.getInstance().getConfig("1");
                    if (mobileConfig != null) {
                        networkType = mobileConfig.optInt("need_data_mobile", 0) == 1;
                    }
                } catch (Exception e) {
                }

                if (networkType && !allowed) {
                    this.reportNoMobileData("mobile", netType, "one_click_number_request_response", 1, listener);
                } else if (SdkConfig.getInstance().isPhoneStatePermissionRequired() && !PhoneUtils.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE")) {
                    this.reportNoPhoneStatePermission("mobile", netType, "one_click_number_request_response", 1, listener);

                } else {
                    if (this.eventLogger != null) {
                        this.eventLogger.onEvent("one_click_number_request_send", this.buildRequestEvent("china_mobile", netType, listener));
                    }
                    final long startTime = System.currentTimeMillis();

                    try {
                        this.authnHelper.getPhoneInfo(this.appConfig.appId, this.appConfig.appKey, new PhoneInfoListener(this, startTime, listener, netType));
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.reportError("-1", e.getMessage(), (String) null, "mobile", netType, 1, System.currentTimeMillis() - startTime, (JSONObject) null, listener);
                    }
                }
            }
        } else if ("telecom".equals(carrier)) {
            if (!SdkConfig.getInstance().isTelecomEnabled()) {
                this.reportCarrierDisabled("telecom", netType, "one_click_number_request_response", 1, listener);
                return;
            }
            boolean allowed = CarrierUtils.isDataAllowed(netType);
            // For telecom, the data requirement defaults to on. Only a need_data_mobile value
            // other than 1 in config "3" turns it off, and any exception keeps it on.
            boolean networkType = true;

            try {
                JSONObject telecomConfig = SdkConfig.getInstance().getConfig("3");
                if (telecomConfig != null) {
                    networkType = telecomConfig.optInt("need_data_mobile", 1) == 1;
                }
            } catch (Exception e) {
                networkType = true;
            }

            if (networkType && !allowed) {
                this.reportNoMobileData("telecom", netType, "one_click_number_request_response", 1, listener);
            } else {
                this.requestTelecomAuth("one_click_number_request_response", netType, listener);
            }
        } else if ("unicom".equals(carrier)) {
            // A new number request discards any cached unicom token, so getLoginToken can only
            // reuse a token that this request obtains.
            this.accessToken = "";
            if (this.unicomConfig == null) {
                LoginResult result = this.buildResult("-3", "sdk_init_error", "unicom", netType, 1, (JSONObject) null);
                ((PhoneNumberListener) listener).onPhoneNumberResult(result);
                if (this.eventLogger != null) {
                    this.eventLogger.onEvent("one_click_number_request_response", this.buildEventParams(false, "-3", "sdk_init_error", (long) 0, (String) null, "china_unicom", netType, listener));
                }

            } else if (!SdkConfig.getInstance().isUnicomEnabled()) {
                this.reportCarrierDisabled("unicom", netType, "one_click_number_request_response", 1, listener);
            } else {
                boolean allowed = CarrierUtils.isDataAllowed(netType);
                // Same default-on data rule as telecom, read from config "2".
                boolean networkType = true;

                try {
                    JSONObject unicomConfig = SdkConfig.getInstance().getConfig("2");
                    if (unicomConfig != null) {
                        networkType = unicomConfig.optInt("need_data_mobile", 1) == 1;
                    }
                } catch (Exception e) {
                    networkType = true;
                }

                if (networkType && !allowed) {
                    this.reportNoMobileData("unicom", netType, "one_click_number_request_response", 1, listener);
                } else {
                    // The timeout result is built with requestType 1, so if the delayed message
                    // fires, the handler logs it as a number response.
                    long overTime = SdkConfig.getInstance().getOverTime();
                    LoginResult auth = this.buildResult("-8", "cu_request_time_out", "unicom", netType, 1, (JSONObject) null);
                    this.sendDelayedMessage(1003, new CallbackPair(listener, auth), overTime);
                    if (this.eventLogger != null) {
                        this.eventLogger.onEvent("one_click_number_request_send", this.buildRequestEvent("china_unicom", netType, listener));
                    }

                    this.requestUnicomAuth("one_click_number_request_response", (int) overTime, netType, listener);
                }
            }
        } else {
            // Unlike the token path, this result also carries netType, and the event uses the raw
            // carrier label instead of "others".
            LoginResult result = new LoginResult();
            result.carrier = carrier;
            result.networkType = netType;
            result.requestType = 1;
            result.code = "-2";
            result.message = "not support operator";
            ((PhoneNumberListener) listener).onPhoneNumberResult(result);
            if (this.eventLogger != null) {
                this.eventLogger.onEvent("one_click_number_request_response", this.buildEventParams(false, "-2", "not support operator", (long) 0, (String) null, carrier, netType, listener));
            }

        }
    }

    /**
     * Runs a telecom request for one of three actions: number request, login token or token
     * validation, where the last two share requestType 2. Without telecom config it answers
     * synchronously with -3. With a cached access code and a token or validate action, it returns
     * that code through the handler. Otherwise it calls requestPreLogin, whose callback caches the
     * new access code and posts either a Bundle or an error.
     */
    public final void requestTelecomAuth(final String action, final int networkType, final LoginListener listener) {
        if (this.carrierConfig == null) {
            if (listener != null) {
                // requestType is 1 for the number action and 2 for both the token and validate
                // actions.
                LoginResult resultCtPhone = action.equals("one_click_number_request_response") ? this.buildResult("-3", "sdk_init_error", "telecom", networkType, 1, (JSONObject) null) : this.buildResult("-3", "sdk_init_error", "telecom", networkType, 2, (JSONObject) null);
                listener.onLoginResult(resultCtPhone);
            }

            if (this.eventLogger != null) {
                this.eventLogger.onEvent(action, this.buildEventParams(false, "-3", "sdk_init_error", (long) 0, (String) null, "china_telecom", networkType, listener));
            }

        } else {
            // The send event name is derived from the response action: number request, validate,
            // or otherwise login token.
            if (this.eventLogger != null) {
                if (action.equals("one_click_number_request_response")) {
                    this.eventLogger.onEvent("one_click_number_request_send", this.buildRequestEvent("china_telecom", networkType, listener));
                } else if (action.equals("one_click_validate_token_response")) {
                    this.eventLogger.onEvent("one_click_validate_token_send", this.buildRequestEvent("china_telecom", networkType, listener));
                } else {
                    this.eventLogger.onEvent("one_click_login_token_send", this.buildRequestEvent("china_telecom", networkType, listener));
                }
            }

            CallbackPair callbackPair;
            // Number requests never reuse the cache, so each one fetches a fresh number from the
            // SDK.
            if ((action.equals("one_click_login_token_response") || action.equals("one_click_validate_token_response")) && !TextUtils.isEmpty(this.accessCode)) {
                Bundle number = new Bundle();
                number.putString("net_type", "telecom_v2");
                number.putString("access_token", this.accessCode);
                number.putString("carrier_app_id", this.carrierConfig.appId);
                callbackPair = new CallbackPair(listener, number);
                // Flag 2 makes the handler clear accessCode, so a cached telecom code is served
                // once.
                this.sendMessage(1011, 2, callbackPair);
                if (this.eventLogger != null) {
                    // The duration is logged as 0 because no SDK call was made.
                    this.eventLogger.onEvent(action, this.buildEventParams(true, (String) null, (String) null, (long) 0, (String) null, "china_telecom", networkType, listener));
                }

            } else {
                // China Telecom timeout comes from carrier config "3", in seconds
                long timeout;
                try {
                    JSONObject telecomConfig = SdkConfig.getInstance().getConfig("3");
                    if (telecomConfig != null) {
                        timeout = telecomConfig.optLong("timeout_sec", 3L) * 1000L;
                    } else {
                        timeout = 3000L;
                    }
                } catch (Exception e) {
                    timeout = 3000L;
                }
                final long startTime = System.currentTimeMillis();

                try {
                    // One millisecond timeout fills all three CtSetting arguments; with
                    // timeout_sec 4, each is 4000.
                    CtAuth.getInstance().requestPreLogin(new CtSetting((int) timeout, (int) timeout, (int) timeout), new ResultListener() {
                        @Override
                        public void onResult(String resultString) {
                            // Clearing first means any failure below leaves no stale code behind;
                            // only the success branch sets it again.
                            OneClickLoginManager.this.accessCode = "";
                            String code = "-1";
                            String msg = "unknown";
                            long duration = System.currentTimeMillis() - startTime;
                            String ctLogId = "";
                            JSONObject resultObject = null;
                            if (!TextUtils.isEmpty(resultString)) {
                                try {
                                    resultObject = new JSONObject(resultString);
                                    int resultCode = resultObject.optInt("result");
                                    // Success needs both result 0 and a data object holding
                                    // "number". A result of 0 without a number falls through to
                                    // the error report with code "0".
                                    if (resultCode == 0) {
                                        JSONObject data = (JSONObject) resultObject.opt("data");
                                        if (data != null && data.has("number")) {
                                            String verifyResult = data.optString("number");
                                            // Cached here so that a later token request on this
                                            // manager can skip the SDK.
                                            OneClickLoginManager.this.accessCode = data.optString("accessCode");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("security_phone", verifyResult);
                                            bundle.putString("net_type", "telecom_v2");
                                            bundle.putString("access_token", OneClickLoginManager.this.accessCode);
                                            bundle.putString("carrier_app_id", OneClickLoginManager.this.carrierConfig.appId);
                                            // A number request keeps the new code cached (flag 0),
                                            // while a token or validate request consumes it (flag
                                            // 2).
                                            if (action.equals("one_click_number_request_response")) {
                                                CallbackPair callbackPair = new CallbackPair(listener, bundle);
                                                OneClickLoginManager.this.sendMessage(1011, 0, callbackPair);
                                            } else {
                                                CallbackPair callbackPair = new CallbackPair(listener, bundle);
                                                OneClickLoginManager.this.sendMessage(1011, 2, callbackPair);
                                            }

                                            if (OneClickLoginManager.this.eventLogger != null) {
                                                OneClickLoginManager.this.eventLogger.onEvent(action, OneClickLoginManager.this.buildEventParams(true, (String) null, (String) null, duration, (String) null, "china_telecom", networkType, listener));
                                            }

                                            return;
                                        }
                                    }

                                    // Reached for a non-zero result or a missing number. The SDK's
                                    // result, msg and reqId replace the defaults.
                                    code = String.valueOf(resultObject.optInt("result"));
                                    msg = resultObject.optString("msg");
                                    ctLogId = resultObject.optString("reqId");
                                } catch (Exception e) {
                                    // If the JSON cannot be parsed, code stays "-1", msg stays
                                    // "unknown" and resultObject stays null.
                                    e.printStackTrace();
                                    ctLogId = "";
                                }
                            } else {
                                // An empty or null response string is reported as code "-1" with
                                // "invalid_response".
                                msg = "invalid_response";
                            }

                            if (action.equals("one_click_number_request_response")) {
                                // The telecom result is tagged "telecom_v2". reportError maps it
                                // to the china_telecom channel, and the handler's unicom timeout
                                // filter does not match it.
                                OneClickLoginManager.this.reportError(code, msg, ctLogId, "telecom_v2", networkType, 1, System.currentTimeMillis() - startTime, resultObject, listener);
                            } else {
                                OneClickLoginManager.this.reportError(code, msg, ctLogId, "telecom_v2", networkType, 2, System.currentTimeMillis() - startTime, resultObject, listener);
                            }

                        }
                    });
                } catch (Exception e) {
                    // A synchronous throw from requestPreLogin is reported with the exception
                    // message and the time spent so far.
                    e.printStackTrace();
                    if (action.equals("one_click_number_request_response")) {
                        this.reportError("-1", e.getMessage(), (String) null, "telecom_v2", networkType, 1, System.currentTimeMillis() - startTime, (JSONObject) null, listener);
                    } else {
                        this.reportError("-1", e.getMessage(), (String) null, "telecom_v2", networkType, 2, System.currentTimeMillis() - startTime, (JSONObject) null, listener);
                    }
                }

            }
        }
    }

    /**
     * Calls the unicom SDK login with the overTime value that the caller also used as the handler
     * delay, then turns the JSON answer into a Bundle or an error. Callers schedule the 1003
     * timeout message before calling this, and the callback cancels it. If the timeout has already
     * been handled, the callback does nothing.
     */
    public final void requestUnicomAuth(final String action, int overTime, final int networkType, final LoginListener listener) {
        final long startTime = System.currentTimeMillis();

        try {
            this.uniAccountHelper.login(overTime, new com.unicom.xiaowo.account.shield.ResultListener() {
                @Override
                public void onResult(String resultString) {
                    // Once the handler has processed the timeout, the caller already has its -8
                    // result, so a late SDK answer is dropped here.
                    if (!OneClickLoginManager.this.timedOut) {
                        // Removing the pending timeout stops the caller from getting a second
                        // result, -8, after this one.
                        if (OneClickLoginManager.this.handler != null && OneClickLoginManager.this.handler.hasMessages(1003)) {
                            OneClickLoginManager.this.handler.removeMessages(1003);
                        }

                        String code = "-1";
                        String msg = "unknown";
                        long duration = System.currentTimeMillis() - startTime;
                        String ctLogId = "";
                        JSONObject resultObject = null;
                        if (!TextUtils.isEmpty(resultString)) {
                            try {
                                resultObject = new JSONObject(resultString);
                                // Success requires resultCode "0" and a resultData object with
                                // "mobile". Otherwise the SDK's resultCode, resultMsg and traceId
                                // are reported.
                                if ("0".equals(resultObject.optString("resultCode"))) {
                                    JSONObject resultData = resultObject.optJSONObject("resultData");
                                    if (resultData != null && resultData.has("mobile")) {
                                        String mobile = resultData.optString("mobile");
                                        OneClickLoginManager.this.accessToken = resultData.optString("accessCode");
                                        // expires is treated as seconds. With expires 600, the
                                        // token is reused until now + (600 - 10) * 1000 = now +
                                        // 590000 ms; with 10 or less, tokenExpireTime keeps its
                                        // earlier value.
                                        int expires = resultData.optInt("expires");
                                        // keep a 10 second safety margin before the token expires
                                        if (expires > 10) {
                                            OneClickLoginManager.this.tokenExpireTime = System.currentTimeMillis() + (long) ((expires - 10) * 1000);
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("security_phone", mobile);
                                        bundle.putString("access_token", OneClickLoginManager.this.accessToken);
                                        bundle.putString("net_type", "unicom");
                                        bundle.putString("carrier_app_id", OneClickLoginManager.this.unicomConfig.getClientId());
                                        // Only unicom bundles carry the raw SDK response string.
                                        bundle.putString("raw_result", resultString);
                                        CallbackPair callbackPair;
                                        // Flag 0 keeps the fresh token cached for a following
                                        // getLoginToken. Flag 1 clears it, because this token was
                                        // requested directly.
                                        if ("one_click_number_request_response".equals(action)) {
                                            callbackPair = new CallbackPair(listener, bundle);
                                            OneClickLoginManager.this.sendMessage(1011, 0, callbackPair);
                                        } else {
                                            callbackPair = new CallbackPair(listener, bundle);
                                            OneClickLoginManager.this.sendMessage(1011, 1, callbackPair);
                                        }

                                        if (OneClickLoginManager.this.eventLogger != null) {
                                            OneClickLoginManager.this.eventLogger.onEvent(action, OneClickLoginManager.this.buildEventParams(true, (String) null, (String) null, duration, (String) null, "china_unicom", networkType, listener));
                                        }

                                        return;
                                    }
                                }

                                // On failure, code is the SDK's resultCode string; this can also
                                // be "0" when the mobile field is missing.
                                code = resultObject.optString("resultCode");
                                msg = resultObject.optString("resultMsg");
                                ctLogId = resultObject.optString("traceId");
                            } catch (Exception e) {
                                // A parse failure leaves code "-1" and msg "unknown".
                                e.printStackTrace();
                            }
                        } else {
                            msg = "invalid_response";
                        }

                        // Errors go through the handler, which still drops them if the timeout
                        // fires before delivery.
                        if ("one_click_number_request_response".equals(action)) {
                            OneClickLoginManager.this.reportError(code, msg, ctLogId, "unicom", networkType, 1, duration, resultObject, listener);
                        } else {
                            OneClickLoginManager.this.reportError(code, msg, ctLogId, "unicom", networkType, 2, duration, resultObject, listener);
                        }

                    }
                }
            });
        } catch (Exception e) {
            // The timeout message is removed on a synchronous failure so that the caller does not
            // also receive -8 later.
            if (this.handler != null) {
                this.handler.removeMessages(1003);
            }
            if ("one_click_number_request_response".equals(action)) {
                this.reportError("-1", e.getMessage(), (String) null, "unicom", networkType, 1, System.currentTimeMillis() - startTime, (JSONObject) null, listener);
            } else {
                this.reportError("-1", e.getMessage(), (String) null, "unicom", networkType, 2, System.currentTimeMillis() - startTime, (JSONObject) null, listener);
            }

        }
    }

    /**
     * Fills a new LoginResult from the arguments. requestType 1 marks a number request, and 2 or 3
     * a token request, which is how reportError and the handler read it.
     */
    public final LoginResult buildResult(String code, String message, String carrier,
                                         int networkType, int requestType, JSONObject logBean) {

        LoginResult result = new LoginResult();
        result.carrier = carrier;
        result.networkType = networkType;
        result.code = code;
        result.message = message;
        result.requestType = requestType;
        return result;
    }

    /**
     * Detects the carrier and stores the label in the static CarrierUtils.cachedCarrier; while
     * that stays non-empty, later calls from any instance skip detection. Each call, cached or
     * not, logs a carrier response event with the current permission state. The labels set here
     * are "mobile", "telecom", "unicom", "carrier unknown", "sim card not ready" and "others".
     */
    @Override
    public String getCarrier() {
        Context context = this.appContext;
        if (TextUtils.isEmpty(CarrierUtils.cachedCarrier)) {
            String carrier = "others";
            String errorMsg = "";
            String mccMnc = "";
            boolean simReady = true;
            try {
                Logger.d("TimeValueData", "call getCarrierTypeInner");
                if (!PhoneUtils.isSimReady(context)) {
                    // A not-ready SIM is cached like any other label, and it suppresses the inner
                    // detection event.
                    carrier = "sim card not ready";
                    simReady = false;
                } else {
                    if (PhoneUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                        // With the phone-state permission, the first five characters of a
                        // subscriber id longer than five characters are used; for example,
                        // "12345678" gives "12345". Otherwise, or without the permission, the SIM
                        // operator string is used.
                        String subscriberId = PhoneUtils.getSubscriberId(context);
                        if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() > 5) {
                            mccMnc = subscriberId.substring(0, 5);
                        }
                    }
                    if (TextUtils.isEmpty(mccMnc)) {
                        mccMnc = PhoneUtils.getSimOperator(context);
                    }
                    // "1" mobile, "2" unicom, "3" telecom
                    String carrierType = null;
                    if (!TextUtils.isEmpty(mccMnc)) {
                        // Only the listed five-character codes map to a carrier type. Any other
                        // value leaves carrierType null and yields "carrier unknown".
                        switch (mccMnc) {
                            case "46000":
                            case "46002":
                            case "46004":
                            case "46007":
                            case "46008":
                                carrierType = "1";
                                break;
                            case "46001":
                            case "46006":
                            case "46009":
                                carrierType = "2";
                                break;
                            case "46003":
                            case "46005":
                            case "46011":
                                carrierType = "3";
                                break;
                            default:
                                break;
                        }
                    }
                    if (TextUtils.isEmpty(carrierType)) {
                        carrier = "carrier unknown";
                    } else if ("1".equals(carrierType)) {
                        carrier = "mobile";
                    } else if ("3".equals(carrierType)) {
                        carrier = "telecom";
                    } else if ("2".equals(carrierType)) {
                        carrier = "unicom";
                    }
                }
            } catch (Throwable e) {
                // Any throwable during detection keeps whatever label was set before it, starting
                // from "others", and records its message and stack trace for the event.
                errorMsg = e.getMessage() + " ==== " + Log.getStackTraceString(e);
            }
            // The inner event is sent only when the SIM was ready and the static listener set by
            // the constructor is present.
            if (simReady && CarrierUtils.eventListener != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mccmnc", mccMnc);
                    jsonObject.put("carrier", carrier);
                    jsonObject.put("carrier_log", CarrierUtils.getCarrierLog(context));
                    jsonObject.put("error_msg", errorMsg);
                    jsonObject.put("passport-sdk-version", 2);
                    jsonObject.put("params_for_special", "uc_login");
                    CarrierUtils.eventListener.onEvent("one_click_get_carrier_inner_event", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The label is cached even when detection threw, so detection is not retried while the
            // cache holds it.
            CarrierUtils.cachedCarrier = carrier;
        }
        String carrier = CarrierUtils.cachedCarrier;
        if (this.eventLogger != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("carrier", carrier);
                jsonObject.put("carrier_log", CarrierUtils.getCarrierLog(this.appContext));
                jsonObject.put("permission", this.getPermissionState());
                jsonObject.put("passport-sdk-version", 2);
                jsonObject.put("params_for_special", "uc_login");
                this.eventLogger.onEvent("one_click_carrier_response", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return carrier;
    }

    /**
     * Builds the payload for a send event. Listener extras go in first, so the fixed keys written
     * after them win when a name clashes.
     */
    public JSONObject buildRequestEvent(String carrier, int netType, LoginListener listener) {
        JSONObject jsonObject = new JSONObject();

        try {
            this.putExtraParams(listener, jsonObject);
            jsonObject.put("carrier", carrier);
            jsonObject
                    .put("network_type", this.networkTypeName(netType));
            jsonObject.put("permission", this.getPermissionState());
            jsonObject.put("passport-sdk-version", 2);
            jsonObject.put("params_for_special", "uc_login");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds the payload for a response event. error_code and error_msg appear only when
     * resultValue is false, and carrier_sdk_logId only for a non-empty log id. As in
     * buildRequestEvent, listener extras are written first and can be overwritten by the fixed
     * keys.
     */
    public JSONObject buildEventParams(boolean resultValue, String resultCode, String resultMsg,
                                       long duration, String logId, String carrier, int networkType, LoginListener listener) {

        JSONObject jsonObject = new JSONObject();

        try {
            this.putExtraParams(listener, jsonObject);

            jsonObject.put("result_value", resultValue ? 1 : 0);
            if (!resultValue) {
                jsonObject.put("error_code", resultCode);
                jsonObject.put("error_msg", resultMsg);
            }
            jsonObject.put("duration", duration);

            if (!TextUtils.isEmpty(logId)) {
                jsonObject.put("carrier_sdk_logId", logId);
            }

            jsonObject.put("carrier", carrier);
            jsonObject.put("network_type", networkTypeName(networkType));
            jsonObject.put("permission", getPermissionState());
            jsonObject.put("passport-sdk-version", 2);
            jsonObject.put("params_for_special", "uc_login");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * On API 23 and later, reads the active network's transports; if that resolves nothing, it
     * falls back to the older NetworkInfo API. Wi-Fi together with active mobile data counts as 3.
     * A null context, a missing ConnectivityManager or any exception gives -1. Each call also logs
     * a network event.
     */
    public int getNetworkType() {
        // -1 error, 0 no network, 1 cellular, 2 wifi, 3 cellular and wifi
        int netType = 1;
        if (this.appContext != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) this.appContext.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    boolean resolved = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        Network nw = cm.getActiveNetwork();
                        if (nw != null) {
                            NetworkCapabilities nc = cm.getNetworkCapabilities(nw);
                            if (nc != null) {
                                boolean isCellular = nc
                                        .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                                boolean isWifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                                // Wi-Fi is checked before cellular, so a network with both
                                // transports but no active mobile data reports 2.
                                if (CarrierUtils.isMobileDataActive(this.appContext, cm) && isWifi) {
                                    netType = 3;
                                    resolved = true;
                                } else if (isWifi) {
                                    netType = 2;
                                    resolved = true;
                                } else if (isCellular) {
                                    netType = 1;
                                    resolved = true;
                                }
                            }
                        }
                    }

                    if (!resolved) {
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        // A missing or unavailable NetworkInfo reports 0, and so does any type
                        // other than Wi-Fi and mobile.
                        if (info != null && info.isAvailable()) {
                            switch (info.getType()) {
                                case ConnectivityManager.TYPE_WIFI:
                                    if (CarrierUtils.isMobileDataActive(this.appContext, cm)) {
                                        netType = 3;
                                    } else {
                                        netType = 2;
                                    }
                                    break;
                                case ConnectivityManager.TYPE_MOBILE:
                                    netType = 1;
                                    break;
                                default:
                                    netType = 0;
                                    break;
                            }
                        } else {
                            netType = 0;
                        }
                    }
                } else {
                    netType = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                netType = -1;
            }
        } else {
            netType = -1;
        }

        if (this.eventLogger != null) {
            try {
                JSONObject errorM = new JSONObject();
                errorM.put("network", this.networkTypeName(netType));
                errorM.put("network_log", CarrierUtils.getNetworkLog(this.appContext));
                errorM.put("permission", this.getPermissionState());
                errorM.put("params_for_special", "uc_login");
                this.eventLogger.onEvent("one_click_network_response", errorM);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return netType;
    }

    /**
     * Returns 1 when READ_PHONE_STATE is granted and 0 otherwise. The value goes into the event
     * payloads as "permission".
     */
    public final int getPermissionState() {
        int permissionState = -1;
        if (PhoneUtils.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE")) {
            permissionState = 1;
        } else {
            permissionState = 0;
        }

        return permissionState;
    }

    /**
     * Reports -5 synchronously on the caller's thread, unlike reportError, which posts through the
     * handler. The event duration is 0 because no SDK call was made.
     */
    public final void reportCarrierDisabled(String carrier, int networkType, String eventName, int requestType, LoginListener listener) {
        if (listener != null) {
            listener.onLoginResult(this.buildResult("-5", "carrier_disable_error", carrier, networkType, requestType, (JSONObject) null));
        }

        if (this.eventLogger != null) {
            this.eventLogger.onEvent(eventName, this.buildEventParams(false, "-5", "carrier_disable_error", (long) 0, (String) null, carrier, networkType, listener));
        }

    }

    /**
     * Same synchronous pattern for -6. It is used when the server config needs cellular data and
     * data is not allowed for the current network type.
     */
    public final void reportNoMobileData(String carrier, int networkType, String eventName, int requestType, LoginListener listener) {
        if (listener != null) {
            listener.onLoginResult(this.buildResult("-6", "no_mobile_data_error", carrier, networkType, requestType, (JSONObject) null));
        }

        if (this.eventLogger != null) {
            this.eventLogger.onEvent(eventName, this.buildEventParams(false, "-6", "no_mobile_data_error", (long) 0, (String) null, carrier, networkType, listener));
        }

    }

    /**
     * Posts the failure to the handler with flag 0, so no cached token is cleared and the listener
     * runs on the main looper. The event name follows requestType: 1 is a number response, 2 and 3
     * are token responses, and anything else gives an empty name.
     */
    public final void reportError(String code, String message, String logId, String carrier, int networkType, int requestType, long duration, JSONObject logBean, LoginListener listener) {
        LoginResult result = this.buildResult(code, message, carrier, networkType, requestType, logBean);
        CallbackPair callbackPair = new CallbackPair(listener, result);
        this.sendMessage(1012, 0, callbackPair);
        if (this.eventLogger != null) {
            String eventName = "";
            switch (requestType) {
                case 1:
                    eventName = "one_click_number_request_response";
                    break;
                case 2:
                case 3:
                    eventName = "one_click_login_token_response";
                    break;
                default:
                    eventName = "";
            }

            String channel = "";
            // "telecom" and "telecom_v2" both map to china_telecom; any other carrier leaves the
            // channel empty.
            switch (carrier) {
                case "mobile":
                    channel = "china_mobile";
                    break;
                case "unicom":
                    channel = "china_unicom";
                    break;
                case "telecom":
                case "telecom_v2":
                    channel = "china_telecom";
            }

            this.eventLogger.onEvent(eventName, this.buildEventParams(false, code, message, duration, logId, channel, networkType, listener));
        }

    }

    /**
     * Maps getNetworkType's codes to event strings; any other code gives an empty string.
     */
    public final String networkTypeName(int netType) {
        String result = "";
        switch (netType) {
            case -1:
                result = "error";
                break;
            case 0:
                result = "no_network";
                break;
            case 1:
                result = "cellular";
                break;
            case 2:
                result = "wifi";
                break;
            case 3:
                result = "cellular&wifi";
                break;
            default:
                result = "";
        }

        return result;
    }

    /**
     * Reports -7 synchronously. It is used only where the server config makes READ_PHONE_STATE
     * mandatory.
     */
    public final void reportNoPhoneStatePermission(String carrier, int networkType, String eventName, int requestType, LoginListener listener) {
        if (listener != null) {
            listener.onLoginResult(this.buildResult("-7", "no_read_phone_state_permission_error", carrier, networkType, requestType, (JSONObject) null));
        }

        if (this.eventLogger != null) {
            this.eventLogger.onEvent(eventName, this.buildEventParams(false, "-7", "no_read_phone_state_permission_error", (long) 0, (String) null, carrier, networkType, listener));
        }

    }

    /**
     * Wraps a what code, a cache flag in arg1 and the payload into a pooled Message. When handled,
     * flag 1 clears the unicom token and flag 2 the telecom code. With a null handler, the message
     * is never sent.
     */
    public void sendMessage(int what, int flag, Object CallbackPair) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = flag;
        if (CallbackPair != null) {
            msg.obj = CallbackPair;
        }

        if (this.handler != null) {
            this.handler.sendMessage(msg);
        }

    }

    /**
     * Schedules a message without a flag, since arg1 stays 0 after Message.obtain. It is used for
     * the unicom timeout, which removeMessages(1003) cancels.
     */
    public void sendDelayedMessage(int what, Object CallbackPair, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = CallbackPair;
        if (this.handler != null) {
            this.handler.sendMessageDelayed(msg, delay);
        }

    }

    /**
     * Copies the listener's extra params into the payload as strings when the listener implements
     * ExtraParams. Any exception stops copying silently, so a payload may hold only the keys
     * copied before the failure.
     */
    public final void putExtraParams(LoginListener listener, JSONObject jsonObject) {
        try {
            if (listener != null && listener instanceof ExtraParams) {
                JSONObject extraParams = ((ExtraParams) listener).getExtraParams();
                if (extraParams != null && extraParams.length() > 0) {
                    Iterator it = extraParams.keys();

                    while (it.hasNext()) {
                        String key = (String) it.next();
                        String value = extraParams.getString(key);
                        jsonObject.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs on the main looper, so all posted results reach listeners on the main thread in posting
     * order. The arg1 flag is applied before the what switch, so a cached token is cleared even
     * when delivery is skipped below.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            CallbackPair<LoginListener, Object> callbackPair = null;
            if (msg.obj != null && msg.obj instanceof CallbackPair) {
                callbackPair = (CallbackPair) msg.obj;
            }
            // arg1 marks which cached token is used up
            switch (msg.arg1) {
                case 1:
                    OneClickLoginManager.this.accessToken = "";
                    break;
                case 2:
                    OneClickLoginManager.this.accessCode = "";
                    break;
            }
            switch (msg.what) {
                case 1003:
                    // Setting timedOut makes the unicom SDK callback and any queued unicom 1011 or
                    // 1012 messages be ignored until the next public request resets it. Clearing
                    // accessToken drops any cached unicom token.
                    OneClickLoginManager.this.timedOut = true;
                    OneClickLoginManager.this.accessToken = "";
                    // Delivers the prebuilt -8 result and logs the configured timeout as its
                    // duration.
                    if (callbackPair != null && callbackPair.listener != null && callbackPair.data instanceof LoginResult) {
                        LoginResult resultx = (LoginResult) callbackPair.data;
                        callbackPair.listener.onLoginResult(resultx);
                        if (OneClickLoginManager.this.eventLogger != null) {
                            String eventName = resultx.requestType == 1 ? "one_click_number_request_response"
                                    : "one_click_login_token_response";
                            long duration = SdkConfig.getInstance().getOverTime();
                            OneClickLoginManager.this.eventLogger.onEvent(eventName, OneClickLoginManager.this.buildEventParams(false, resultx.code, resultx.message, duration, (String) null, "china_unicom", resultx.networkType, callbackPair.listener));
                        }
                        return;
                    } else {
                        return;
                    }
                case 1011:
                    if (callbackPair != null && callbackPair.listener != null) {
                        if (!(callbackPair.data instanceof Bundle)) {
                            return;
                        }

                        Bundle bundle = (Bundle) callbackPair.data;
                        // Unicom bundles still queued when the timeout fired are dropped, so the
                        // caller sees only the -8 result; telecom bundles are unaffected.
                        if ("unicom".equals(bundle.getString("net_type")) && OneClickLoginManager.this.timedOut) {
                            return;
                        }

                        callbackPair.listener.onBundleResult(bundle);
                        return;
                    }
                    return;
                case 1012:
                    if (callbackPair != null && callbackPair.listener != null) {
                        if (!(callbackPair.data instanceof LoginResult)) {
                            return;
                        }

                        LoginResult result = (LoginResult) callbackPair.data;
                        // Same rule for unicom error results; results tagged "telecom_v2" or
                        // "mobile" pass through.
                        if ("unicom".equals(result.carrier) && OneClickLoginManager.this.timedOut) {
                            return;
                        }

                        callbackPair.listener.onLoginResult(result);
                        return;
                    }
                    break;
            }

        }
    };
}
