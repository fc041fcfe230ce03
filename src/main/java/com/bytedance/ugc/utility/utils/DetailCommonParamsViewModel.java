/*
 * Holds per-session detail-page values in a ViewModel, as a LiveData-wrapped SparseArray of
 * string-keyed maps indexed by an int session key. getInstance returns the activity-scoped
 * ViewModel when the activity's fragment manager is alive, and otherwise a new instance that no
 * one else holds. In both cases it then resets the session key to 0 and makes sure that session's
 * map exists. enableActiveValue lazily builds each missing layer, so putSingleValue has a map to
 * write into.
 */
package com.bytedance.ugc.utility.utils;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.HashMap;

/**
 * 存储详情页某些特殊类型数据。
 */
public class DetailCommonParamsViewModel extends ViewModel {

    public MutableLiveData<SparseArray<HashMap<String, Object>>> values;
    /**
     * Selects which SparseArray entry reads and writes use; getInstance resets it to 0 on every
     * call, so a caller using another key must set it again afterwards.
     */
    public int sessionKey = 0;

    public DetailCommonParamsViewModel() {
        enableActiveValue();
    }

    @NonNull
    public static DetailCommonParamsViewModel getInstance(FragmentActivity activity) {
        DetailCommonParamsViewModel viewModel;
        // With no activity or a destroyed fragment manager, a standalone instance is returned, so
        // its values are not visible to other callers for that activity.
        if (activity == null || activity.getSupportFragmentManager().isDestroyed()) {
            viewModel = new DetailCommonParamsViewModel();
            viewModel.enableActiveValue();
        } else {
            try {
                viewModel = ViewModelProviders.of(activity).get(DetailCommonParamsViewModel.class);
            } catch (Exception e) {
                viewModel = new DetailCommonParamsViewModel();
                viewModel.enableActiveValue();
            }
        }
        viewModel.sessionKey = 0;
        viewModel.enableActiveValue();
        return viewModel;
    }

    /**
     * initialize active entry
     */
    public final void enableActiveValue() {
        if (values == null) {
            values = new MutableLiveData<>();
        }
        if (values.getValue() == null) {
            SparseArray<HashMap<String, Object>> valueSparseArray = new SparseArray<>();
            values.setValue(valueSparseArray);
        }
        // Creates the current session's map only when absent, so repeated calls keep values
        // already stored.
        if (values.getValue().get(sessionKey) == null) {
            values.getValue().put(sessionKey, new HashMap<>());
        }
    }

    public void putSingleValue(@NonNull String key, Object value) {
        // null 值不存入
        if (value == null) {
            return;
        }
        // Rebuilds any missing layer first, since sessionKey may have changed since the last call,
        // so the get below finds a map.
        enableActiveValue();
        values.getValue().get(sessionKey).put(key,value);
    }

}
