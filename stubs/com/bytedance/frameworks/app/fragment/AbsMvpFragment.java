// Stand-in for the vendor's MVP framework SDK: a fragment that makes its presenter, inflates its layout
// and runs bindViews, initViews, initActions and initData in that order; breakInit stops the steps left.
package com.bytedance.frameworks.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class AbsMvpFragment<P extends MvpPresenter> extends Fragment {
    protected boolean mStatusActive;
    protected boolean mStatusViewValid;
    protected boolean mStatusDestroyed;
    private P presenter;
    private boolean initBroken;

    protected abstract P createPresenter(Context context);

    protected abstract int getContentViewLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void initActions(View view);

    protected abstract void initData();

    /** Looks up the views under the inflated root, before initViews. */
    protected void bindViews(View view) {
    }

    /** Ends this view's init: the init steps not yet run are skipped. */
    protected void breakInit() {
        initBroken = true;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(getContext());
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(getArguments(), savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
        initBroken = false;
        bindViews(view);
        if (!initBroken) initViews(view, savedInstanceState);
        if (!initBroken) initActions(view);
        if (!initBroken) initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusActive = true;
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStatusViewValid = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStatusDestroyed = true;
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
    }
}
