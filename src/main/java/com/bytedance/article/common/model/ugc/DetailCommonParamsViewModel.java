/*
 * Keeps shared tracking parameters for a detail page in an AndroidX ViewModel. The ViewModel holds
 * a LiveData-wrapped SparseArray with one String-to-Object map per active key. The static get
 * overloads return the instance scoped to a fragment, an activity or a ViewModelStore. When the
 * owner is null, detached or destroyed, or the lookup throws, they return a fresh unscoped
 * instance instead. The activity and store overloads also set activeKey and make sure its map
 * exists. All reads and writes then go to the map of whatever key is active at that moment.
 */
package com.bytedance.article.common.model.ugc;

import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页参数容器ViewModel
 */
public class DetailCommonParamsViewModel extends ViewModel {

    /**
     * Selects the map in buryData that instance reads and writes use. The activity and
     * ViewModelStore get overloads overwrite it on the shared instance on every call.
     * get(Fragment) leaves the key the instance already has.
     */
    private int activeKey = 0;
    /**
     * Maps each active key to its own parameter map; entries are created lazily by
     * enableActiveValue.
     */
    private MutableLiveData<SparseArray<HashMap<String, Object>>> buryData;

    public DetailCommonParamsViewModel() {
        enableActiveValue();
    }

    @NonNull
    public static Bundle convertToBundle(HashMap<String, Object> param) {
        Bundle bundle = new Bundle();
        if (param == null) return bundle;
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }

    /**
     * Creates, in order, the LiveData, its SparseArray and the map for the current activeKey, each
     * only if missing, so getActiveValue never returns null. LiveData.setValue is main-thread
     * only, so the first creation has to happen on the main thread.
     */
    private void enableActiveValue() {
        if (buryData == null){
            buryData = new MutableLiveData<>();
        }
        if (buryData.getValue()==null){
            SparseArray<HashMap<String, Object>> value = new SparseArray<>();
            buryData.setValue(value);
        }
        if (buryData.getValue().get(activeKey)==null){
            buryData.getValue().put(activeKey,new HashMap<>());
        }
    }

    /**
     * 获取埋点信息未传递过ActiveKey时的默认实例
     */
    @NonNull
    public static DetailCommonParamsViewModel get(FragmentActivity act) {
        // Uses key 0, so it also switches the shared activity instance back to key 0 for every
        // later caller.
        return get(act, 0);
    }

    @NonNull
    private  HashMap<String, Object> getActiveValue() {
        enableActiveValue();
        return buryData.getValue().get(activeKey);
    }

    @NonNull
    private static DetailCommonParamsViewModel getEmptyViewModel(){
        DetailCommonParamsViewModel vm = new DetailCommonParamsViewModel();
        vm.enableActiveValue();
        return vm;
    }

    /**
     * 尽可能确保返回可以安全操作的ViewModel
     */
    @NonNull
    public static DetailCommonParamsViewModel get(Fragment fragment){
        // A null or detached fragment falls back to an unscoped instance. Unlike the activity
        // overloads, this overload never changes activeKey.
        if (fragment == null || fragment.isDetached()){
            return getEmptyViewModel();
        }
        DetailCommonParamsViewModel vm;
        try{
            vm = ViewModelProviders.of(fragment).get(DetailCommonParamsViewModel.class);
        }catch (Exception e){
           vm = getEmptyViewModel();
        }
        return vm;
    }

    @NonNull
    public static DetailCommonParamsViewModel get(FragmentActivity act, int activeKey){
        DetailCommonParamsViewModel vm;
        // A destroyed fragment manager means the activity is being torn down, so an unscoped
        // instance is used instead.
        if (act == null || act.getSupportFragmentManager().isDestroyed()){
            vm = getEmptyViewModel();
        }else {
            try{
                vm = ViewModelProviders.of(act).get(DetailCommonParamsViewModel.class);
            }catch (Exception e){
                vm = getEmptyViewModel();
            }
        }
        // The key is set after the lookup, so the shared instance stays in this mode until another
        // get call changes it. For example, get(act, 2) followed by get(act) leaves it on key 0.
        vm.activeKey = activeKey;
        vm.enableActiveValue();
        return vm;
    }

    @NonNull
    public static DetailCommonParamsViewModel get(Application application, ViewModelStore owner){
        return get(application, owner, 0);
    }

    @NonNull
    public static DetailCommonParamsViewModel get(Application application, ViewModelStore owner, int activeKey){
        DetailCommonParamsViewModel vm;
        if (owner == null || application == null){
            vm = getEmptyViewModel();
        }else {
            try{
                // AndroidViewModelFactory can build this class through its no-argument
                // constructor, which is what allows a plain ViewModelStore to be used as the
                // owner.
                vm = new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                        .get(DetailCommonParamsViewModel.class);
            }catch (Exception e){
                vm = getEmptyViewModel();
            }
        }
        vm.activeKey = activeKey;
        vm.enableActiveValue();
        return vm;
    }

    public static long getLongValue(FragmentActivity act, @NonNull String key, long defaultValue) {
        return get(act).getLongValue(key, defaultValue);
    }

    public static long getLongValue(FragmentActivity act, int activeKey, @NonNull String key, long defaultValue){
        return get(act,activeKey).getLongValue(key, defaultValue);
    }

    public static long getLongValue(Fragment fragment, String key, long defaultValue){
        return get(fragment).getLongValue(key,defaultValue);
    }

    /**
     * Converts only Long and String values. An Integer 7 or a Double is ignored and the default is
     * returned. An unparsable string such as "" prints a stack trace and also returns the default.
     */
    private static long parseLongParam(Object object, long defaultVal) {
        long result = defaultVal;
        if (object != null && object instanceof Long) {
            result = (long) object;
        } else if (object != null && object instanceof String) {
            try {
                result = Long.parseLong((String) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A missing key makes getSingleValue return "", which fails to parse, so the default is
     * returned.
     */
    public long getLongValue(String key, long defaultValue){
        Object value = getSingleValue(key);
        return parseLongParam(value,defaultValue);
    }

    @NonNull
    public static Object getSingleValue(FragmentActivity act, @NonNull String key) {
        return get(act).getSingleValue(key);
    }

    /**
     * @param act 宿主Activity
     * @param activeKey 模式选择
     * @param key Key
     * @return 返回对应Key的单个Value
     */
    @NonNull
    public static Object getSingleValue(FragmentActivity act, int activeKey, @NonNull String key){
        return get(act,activeKey).getSingleValue(key);
    }

    @NonNull
    public static Object getSingleValue(Fragment fragment, String key){
        return get(fragment).getSingleValue(key);
    }

    @NonNull
    public Object getSingleValue(@NonNull String key) {
        Object value = getActiveValue().get(key);
        return value == null ? "" : value;
    }

    /**
     * @param act activity
     * @return 统计参数容器
     */
    @NonNull
    public static HashMap<String, Object> getWholeValue(FragmentActivity act) {
        return get(act).getWholeValue();
    }

    /**
     * @param act activity
     * @param activeKey 模式选择
     * @return 统计参数容器
     */
    @NonNull
    public static HashMap<String, Object> getWholeValue(FragmentActivity act, int activeKey){
        return get(act,activeKey).getWholeValue();
    }

    @NonNull
    public static HashMap<String, Object> getWholeValue(Fragment fragment){
        return get(fragment).getWholeValue();
    }

    @NonNull
    public static HashMap<String, Object> getWholeValue(Application application, ViewModelStore viewModelStore){
        return get(application,viewModelStore).getWholeValue();
    }

    @NonNull
    public HashMap<String, Object> getWholeValue() {
        return getActiveValue();
    }

    public void putSingleValue(@NonNull String key, Object value) {
        // Null values are dropped, so a key cannot be cleared through this method.
        if (value == null) return;
        getActiveValue().put(key, value);
    }

    public void putWholeValue(HashMap<String, Object> eventParams) {
        if (eventParams == null) return;
        // Existing keys are overwritten. Null values inside eventParams are still stored, because
        // only the map itself is checked.
        getActiveValue().putAll(eventParams);
    }
}
