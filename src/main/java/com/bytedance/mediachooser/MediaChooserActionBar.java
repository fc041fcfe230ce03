/*
 * Drives the top bar of the media chooser popup. Once inflated, it looks up its title, album
 * button, album click area and close icon, then routes taps to the hosting fragment held in
 * listener. Tapping the album area opens the album list unless the bar is disabled, and tapping
 * the close icon asks the fragment to go back. updateDropIcon and setDisabledState only restyle
 * the album button and title, and they need onFinishInflate to have filled the view fields first.
 */
package com.bytedance.mediachooser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.mediachooser.baseui.MediaChooserDrawableButton;
import com.ss.android.common.lib.MobClickCombiner;

import app.album.picker.MediaChooserFragment;

/**
 * 图片选择器弹出框顶部区域
 */
public class MediaChooserActionBar extends RelativeLayout {

    public TextView			titleText;
    public MediaChooserDrawableButton albumButton;
    public ViewGroup         albumClickLayout;
    public ImageView			cancelImage;
    /**
     * Set by setDisabledState. When true, the album click area ignores taps, but the close icon
     * keeps working.
     */
    public boolean disabled = false;
    /**
     * 回调监听匡
     */
    public ActionBarListener listener;

    public MediaChooserActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更新右边的下拉图标
     */
    public void updateDropIcon(boolean dropIsDown, boolean isContentEmpty) {
        // dropIsDown picks the arrow direction and the matching hint text. When isContentEmpty is
        // true, only the arrow changes and the button text is kept.
        if (dropIsDown) {
            albumButton.setDrawableRight(getResources().getDrawable(R.drawable.drop_down), true);
            if (!isContentEmpty) {
                albumButton.setText(getResources().getString(R.string.touch_here_change), true);
            }
        } else {
            albumButton.setDrawableRight(getResources().getDrawable(R.drawable.drop_up), true);
            if (!isContentEmpty) {
                albumButton.setText(getResources().getString(R.string.touch_here_close), true);
            }
        }
    }

    public void setDisabledState(boolean isDisabled) {
        disabled = isDisabled;
        // Only the true case restyles. Passing false clears the flag so album taps work again, but
        // the greyed icon and colours stay as they were.
        if (disabled) {
            albumButton.setDrawableRight(getResources().getDrawable(R.drawable.no_drop_up), true);
            albumButton.setTextColor(getResources().getColorStateList(R.color.ssxinzi9), true);
            titleText.setTextColor(getResources().getColor(R.color.ssxinzi9));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        cancelImage = (ImageView) findViewById(R.id.cancel_img);
        cancelImage.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_ic_close_svg));
        titleText = (TextView) findViewById(R.id.title);
        albumButton = (MediaChooserDrawableButton) findViewById(R.id.album_btn);
        albumClickLayout = (ViewGroup) findViewById(R.id.album_click_layout);
        albumButton.setTextBold(true);
        albumClickLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (disabled) {
                    return;
                }
                // listener is cast to MediaChooserFragment without a check, so it must be one.
                if (listener != null) {
                    ((MediaChooserFragment) listener).showAlbumList();
                }
            }
        });
        cancelImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    MediaChooserFragment fragment = (MediaChooserFragment) listener;
                    // Without a chooser config nothing happens, not even the back action. In mode
                    // 2 a close event is logged before going back.
                    if (fragment.chooserConfig != null) {
                        if (fragment.chooserConfig.getMediaChooserMode() == 2) {
                            MobClickCombiner.onEvent(fragment.getActivity(), fragment.eventName, "video_click_close", 0L, 0L, fragment.extJson);
                        }
                        fragment.handleBack();
                    }
                }
            }
        });
    }

    public void setIcTitle(String text){
        albumButton.setText(text, true);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    /**
     * Declares no methods. The click handlers use the concrete fragment behind it instead.
     */
    public interface ActionBarListener {
    }
}
