// Stand-in for the vendor's MVP framework SDK: an activity that makes its presenter and lets a subclass
// wrap the content view (onCreateContentView) before it is set.
package com.bytedance.frameworks.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class AbsMvpActivity<P extends MvpPresenter> extends AppCompatActivity {
    private P presenter;

    protected P createPresenter(Context context) {
        return null;
    }

    protected int getContentViewLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initActions() {
    }

    protected void initData() {
    }

    public P getPresenter() {
        return presenter;
    }

    public View onCreateContentView(View content) {
        return content;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(getIntent() == null ? null : getIntent().getExtras(), savedInstanceState);
        }
        int layout = getContentViewLayoutId();
        if (layout != 0) {
            setContentView(onCreateContentView(LayoutInflater.from(this).inflate(layout, null)));
            initViews();
            initActions();
            initData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
    }
}
