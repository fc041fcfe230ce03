/*
 * Wraps one LoadingView chosen by screen mode and delegates the LoadingView calls to it, with a
 * white, clickable background. Half and full screen modes use FlashLoadingLayout and circle mode
 * uses FooterLoadingLayout; the XML style values 0, 1 and 2 map to full, half and circle. When
 * auto recover is on both here and in the network service, showError, or reattaching with loading
 * status 2, registers this view as a network recover listener. Detaching removes it.
 */
package com.bytedance.article.common.ui.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.api.IUINetworkService;
import com.bytedance.component.silk.road.mohist.base.view.R;
import com.bytedance.news.common.service.manager.ServiceManager;

import d.c.f.b.j.loading.FlashLoadingLayout;
import d.c.f.b.j.loading.FooterLoadingLayout;
import d.c.f.b.j.loading.LoadingView;
import d.c.f.b.j.loading.ScreenMode;

public class TTLoadingViewV2 extends FrameLayout implements LoadingView, IUINetworkService.NetworkRecoverListener {

	public LoadingView	loadingView;
    /**
     * Looked up once per instance; it may be null, and every use below checks for that.
     */
    public IUINetworkService networkService = ServiceManager.getService(IUINetworkService.class);
    public boolean autoRecover = true;
	public TTLoadingViewV2(Context context, ScreenMode mode){
		super(context);
		initLoadingView(mode);
	}
	
	public TTLoadingViewV2(Context context,AttributeSet attrs){
		super(context,attrs,0);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TTLoadingViewV2);
		int loading_style = a.getInt(R.styleable.TTLoadingViewV2_tt_loading_style, 0);
		a.recycle();
		
		// Any style value other than 0 to 2 fails inflation with a RuntimeException.
		switch (loading_style) {
		case 0:
			initLoadingView(ScreenMode.FULL_SCREEN);
			break;
		case 1:
			initLoadingView(ScreenMode.HALF_SCREEN);
			break;
		case 2:
			initLoadingView(ScreenMode.CIRCLE_SCREEN);
			break;

		default:
			throw new RuntimeException("parameter loading_style is error");
		}
	}
	
	/**
	 * 展示加载态 
	 */
	@Override
	public void showLoading(){
		loadingView.showLoading();
	}
	
	/**
	 * 网络出错的时候调用
	 */
	@Override
	public void showError(){
		loadingView.showError();
		// Registration needs three things at once: the per-view autoRecover flag, a present
		// service, and the service's own enableAutoRecover switch.
		if (autoRecover && networkService != null && networkService.enableAutoRecover()) {
		    networkService.registerNetRecoverListener(this);
        }
	}

    /**
     * Accepts the flag but keeps no state, so the call has no effect.
     */
    public void setIsRealBusinessError(boolean real) {
	}

	/**
	 * 根据参数来创建对应的loadingView
	 * @param screenMode
	 */
	public final void initLoadingView(ScreenMode screenMode){
		// A mode outside the three handled ones leaves loadingView as it was, possibly null, while
		// the background and clickability are still applied.
		if (screenMode == ScreenMode.HALF_SCREEN || screenMode == ScreenMode.FULL_SCREEN){
			loadingView = new FlashLoadingLayout(this,screenMode);
		} else if (screenMode == ScreenMode.CIRCLE_SCREEN){
			loadingView = new FooterLoadingLayout(this);
		}

		setBackgroundResource(R.color.white);
		// Being clickable keeps touches from passing through to views underneath.
		setClickable(true);
	}
	
	@Override
	public boolean getErrorViewVisibility() {	
		// Reports the error view as visible only when the inner view says so and this wrapper
		// itself is VISIBLE.
		return this.loadingView.getErrorViewVisibility() && this.getVisibility() == View.VISIBLE;  
	}

	@Override
	public int getLoadingStatus() {
		return this.loadingView.getLoadingStatus();
	}

	@Override
	public void setErrorViewBackGroundResource(int resid) {
		this.loadingView.setErrorViewBackGroundResource(resid);
	}

	@Override
	public void setNeedShowTips(boolean isNeedShow) {
		this.loadingView.setNeedShowTips(isNeedShow);
	}

	@Override
	public void setRetryListener(OnClickListener listener) {
		this.loadingView.setRetryListener(listener);
	}

	@Override
	public void setShowErrorTime(int time) {
		this.loadingView.setShowErrorTime(time);
	}

	@Override
	public void setNeedShowToast(boolean isNeedShow) {
		this.loadingView.setNeedShowToast(isNeedShow);
	}

	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning autoRecover off blocks registration on attach. Status 2 is the only status that
        // re-registers here, pairing with the removal on detach.
        if (!autoRecover)
            return;
        if (networkService != null
                && networkService.enableAutoRecover()
                && getLoadingStatus() == 2)
        {
            networkService.registerNetRecoverListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal does not check autoRecover, so a listener registered before the flag was turned
        // off is still cleared on detach.
        if (networkService != null
                && networkService.enableAutoRecover()) {
            networkService.removeNetworkRecoverListener(this);
        }
    }

    public void setEnableAutoRecover(boolean enableAutoRecover) {
        autoRecover = enableAutoRecover;
    }
}
