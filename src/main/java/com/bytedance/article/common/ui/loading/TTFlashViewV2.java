/*
 * A loading placeholder that holds one centered child, either a shining layout or a progress bar,
 * picked in initView from loadingMode. Visibility changes and detach events are passed on to that
 * child. A static listener shared by every instance runs before each child is built.
 */
package com.bytedance.article.common.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import d.c.f.b.j.loading.ShiningLayout;

public class TTFlashViewV2 extends FrameLayout {
	public ProgressBar progressBar;
	public ShiningLayout loadingView;
	public boolean viewValid;
	public int loadingMode = 0;
	/**
	 * Static, so one listener set here applies to every instance built afterwards, and it runs
	 * once per constructor call.
	 */
	public static Runnable minimalismListener = null;
	static public void setMinimalismListener(Runnable listener) {
		minimalismListener = listener;
	}

	public TTFlashViewV2(Context context){
		super(context);
		initView();
	}
	
	public TTFlashViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Inflation from XML marks the view valid, and setIsViewValid can override this later.
		viewValid = true;
	}
	
	public void setIsViewValid(boolean value){
		viewValid = value;
	}

	public void initView(){
		// notify the listener before the child view is created
		if(minimalismListener != null)
			minimalismListener.run();
		FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		if(isProgressBarMode())
		{
			 progressBar = new ProgressBar(getContext());
			 addView(progressBar,lp);
		}
		else
		{
			 loadingView = new ShiningLayout(getContext());
			 addView(loadingView,lp);
		}
	}

	/**
	 * An unset mode 0 is turned into 2 on the first call, so only an explicit 1 selects the
	 * progress bar. Callers below rely on this answer matching the child made in initView, because
	 * the other child field stays null.
	 */
	public final boolean isProgressBarMode() {
		if (loadingMode == 0) // defaults to the shining layout; mode 1 would use a progress bar
			 loadingMode = 2;
		return loadingMode == 1;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// On detach the shining animation is stopped, or the progress bar is disabled.
		if(isProgressBarMode())
			progressBar.setEnabled(false);
		else
			loadingView.stopShining();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Keeps the child's own visibility in step with this container's visibility.
		if (isProgressBarMode())
			progressBar.setVisibility(visibility);
		else
			loadingView.setVisibility(visibility);
	}

	public void setLoadingImageRes(int res) {
		// The image resource only applies to the shining layout; in progress bar mode the call
		// does nothing.
		if (loadingView != null && !isProgressBarMode())
		{
			loadingView.setLoadingImageRes(res);
		}
	}

}
