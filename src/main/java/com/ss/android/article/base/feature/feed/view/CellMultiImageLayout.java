/*
 * Row layout of three async images plus an optional ad label, wired up once inflation finishes.
 * The three images are also exposed as an indexed array so callers can loop over them. Each image
 * gets the list-page placeholder for the current night-mode setting as soon as the children exist.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bytedance.article.common.ui.DrawableButton;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.ImageUtils;
import com.ss.android.night.NightModeManager;
import com.ss.android.uiview.R;

public class CellMultiImageLayout extends LinearLayoutCompat {
    public AsyncImageView itemImage0;
    public AsyncImageView itemImage1;
    public AsyncImageView itemImage2;
    public TextView adLabel;

    /**
     * Filled in onFinishInflate; it is null before inflation completes, and its slots hold the
     * same views as itemImage0 to itemImage2.
     */
    public AsyncImageView[] imageViews;

    public CellMultiImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        NightModeManager.isNightMode();
    }

    /**
     * Children can only be looked up here, after the XML children have been added; doing it in the
     * constructor would find nothing.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.itemImage0 = (AsyncImageView) findViewById(R.id.item_image_0);
        this.itemImage1 = (AsyncImageView) findViewById(R.id.item_image_1);
        this.itemImage2 = (AsyncImageView) findViewById(R.id.item_image_2);
        DrawableButton videoTime = (DrawableButton) findViewById(R.id.right_video_time);
        this.imageViews = new AsyncImageView[3];
        this.imageViews[0] = this.itemImage0;
        this.imageViews[1] = this.itemImage1;
        this.imageViews[2] = this.itemImage2;
        adLabel = (TextView) findViewById(R.id.new_ad_label);
        // The ad label is optional in the layout, so a missing label is skipped.
        if (adLabel != null && adLabel.getPaint() != null) {
            adLabel.getPaint().setFakeBoldText(true);
        }
        // 加载时第一时间同步默认图片
        ImageUtils.setImageDefaultPlaceHolder(itemImage0, R.drawable.simple_image_holder_listpage, NightModeManager.isNightMode());
        ImageUtils.setImageDefaultPlaceHolder(itemImage1, R.drawable.simple_image_holder_listpage, NightModeManager.isNightMode());
        ImageUtils.setImageDefaultPlaceHolder(itemImage2, R.drawable.simple_image_holder_listpage, NightModeManager.isNightMode());

    }
}
