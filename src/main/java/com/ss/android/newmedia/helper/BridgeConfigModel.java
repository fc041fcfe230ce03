/*
 * Holds the switches of the bridge_config setting as public boolean fields and builds them in two
 * ways: the nested converter parses the setting's JSON string into a fresh model, and the nested
 * provider returns the model used when no string is stored or parsing throws. The settings
 * accessor picks one of the two and caches the resulting model. isInjectionBefore is the only
 * switch whose default is true; every other switch defaults to false in both builders.
 */
package com.ss.android.newmedia.helper;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

/*
功能描述：
    "bridge_config"
        is_use_new_jsbridge_delegate:  web jsbridge代理方式，开启新的
        is_use_new_rnbridge_delegate:  rn jsbridge代理方式，开启新的
        clear_config_item:  在切换页面是清除当前页的JS　config缓存
        old_bridge_judge_host:  oldBridge是否判断host
        is_report_bridge_event:  是否上报bridge状态相关事件
        js_success_cost_enable:Js　Call　 Success上报的总耗时功能开关
        new_js_auth_enable:    新JS　Auth校验功能开关
        old_bridge_use_new_js_auth:  激活老jsb的js_auth功能开关
        use_bytebridge: 使用bytebridge
*/
public class BridgeConfigModel {

    private static final String TAG = "BridgeConfigModel";

    @SettingsField
    public boolean mClearConfigItem;
    @SettingsField
    public boolean isUserNewJsBridgeDelegate;
    @SettingsField
    public boolean isUserNewRnBridgeDelegate;

    @SettingsField
    public boolean mOldBridgeJudgeHost;
    @SettingsField
    public boolean isReportBridge;
    /**
     * Defaults to true both in the provider and for a missing key in the converter, unlike every
     * other switch.
     */
    @SettingsField
    public boolean isInjectionBefore;
    @SettingsField
    public boolean jsCallSuccessCostEnable;
    @SettingsField
    public boolean newAuthRequestEnable;
    @SettingsField
    public boolean isCompatiblePreLoadWebview;
    @SettingsField
    public boolean oldBridgeUseNewJsAuth;
    @SettingsField
    public boolean useByteBridge;


    /**
     * Json字符串转数据类的类
     */
    public static class BridgeConfigJsonConverter implements ITypeConverter<BridgeConfigModel> {
        /**
         * Parses one JSON object string into a new model and catches JSONException itself, so
         * malformed input is logged rather than thrown to the caller.
         */
        @Override
        public BridgeConfigModel to(String value) {
            // Created before parsing so that a JSONException still returns a model. Only the
            // JSONObject constructor can throw here, so in that case no field was set and every
            // one, isInjectionBefore included, keeps Java's default false.
            BridgeConfigModel model = new BridgeConfigModel();
            try {
                JSONObject json = new JSONObject(value);
                // optBoolean never throws. A missing key, or a value that is neither a boolean nor
                // the string true or false, gives the fallback, which is false when none is
                // passed. Example: {"use_bytebridge":true,"is_injection_before":false} yields
                // useByteBridge true, isInjectionBefore false and all others false.
                model.mClearConfigItem = json.optBoolean("clear_config_item");
                model.isUserNewJsBridgeDelegate = json.optBoolean("is_use_new_jsbridge_delegate",
                        false);
                model.isUserNewRnBridgeDelegate = json.optBoolean("is_use_new_rnbridge_delegate",
                        false);
                model.mOldBridgeJudgeHost = json.optBoolean("old_bridge_judge_host");
                model.isReportBridge = json.optBoolean("is_report_bridge_event");
                model.isInjectionBefore = json.optBoolean("is_injection_before", true);
                model.newAuthRequestEnable = json.optBoolean("new_js_auth_enable", false);
                model.jsCallSuccessCostEnable = json.optBoolean("js_success_cost_enable", false);
                model.isCompatiblePreLoadWebview = json.optBoolean("compatible_preload_webview", false);
                model.oldBridgeUseNewJsAuth = json.optBoolean("old_bridge_use_new_js_auth", false);
                model.useByteBridge = json.optBoolean("use_bytebridge", false);
            } catch (JSONException e) {
                TLog.e(TAG, "[to] JSONException.", e);
            }
            return model;
        }

        @Override
        public String from(BridgeConfigModel value) {
            return null;
        }
    }

    /**
     * 数据类默认值类
     */
    public static class BridgeConfigDefaultProvider implements IDefaultValueProvider<BridgeConfigModel> {
        @Override
        public BridgeConfigModel create() {
            // Sets every field explicitly, though only isInjectionBefore differs from the value a
            // new instance already has.
            BridgeConfigModel model = new BridgeConfigModel();
            model.mClearConfigItem = false;
            model.isUserNewJsBridgeDelegate = false;
            model.isUserNewRnBridgeDelegate = false;
            model.mOldBridgeJudgeHost = false;
            model.isReportBridge = false;
            model.isInjectionBefore = true;
            model.newAuthRequestEnable = false;
            model.jsCallSuccessCostEnable = false;
            model.isCompatiblePreLoadWebview = false;
            model.oldBridgeUseNewJsAuth = false;
            model.useByteBridge = false;
            return model;
        }
    }

    @Override
    public String toString() {
        // Lists all eleven switches; a new field shows up in logs only if it is added here as well
        // as to the converter and the provider.
        return "BridgeConfigModel{"
                + "mClearConfigItem=" + mClearConfigItem
                + ", isUserNewJsBridgeDelegate=" + isUserNewJsBridgeDelegate
                + ", isUserNewRnBridgeDelegate=" + isUserNewRnBridgeDelegate
                + ", mOldBridgeJudgeHost=" + mOldBridgeJudgeHost
                + ", isReportBridge=" + isReportBridge
                + ", isInjectionBefore=" + isInjectionBefore
                + ", newAuthRequestEnable=" + newAuthRequestEnable
                + ", jsCallSuccessCostEnable=" + jsCallSuccessCostEnable
                + ", isCompatiblePreLoadWebview=" + isCompatiblePreLoadWebview
                + ", oldBridgeUseNewJsAuth=" + oldBridgeUseNewJsAuth
                + ", useByteBridge=" + useByteBridge
                + '}';
    }
}
