/*
 * Declares the callbacks a host supplies to carry out actions triggered from dynamic ad views.
 * Most methods take the view that raised the action plus a typed model with that action's data.
 * They are grouped by region: basic actions such as close, replay, share and dislike; web and URL
 * opening; forms; phone and counsel; coupons, discounts and landing links; location and
 * navigation; downloads; toasts; third-party schemes; track URLs; and subscriptions. A few differ
 * in shape. openDownloadPanel takes two strings, and openScheme takes a Context with two strings.
 * hideToast takes nothing, and customEvent and hookTrackBridge return a boolean; customEvent is
 * marked deprecated.
 */
package com.ss.android.lorvetra.ttad.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.base.lorvetra.ad.event.AdEventModel;
import app.ads.base.lorvetra.ad.event.CallPhoneModel;
import app.ads.base.lorvetra.ad.event.CounselModel;
import app.ads.base.lorvetra.ad.event.CouponModel;
import app.ads.base.lorvetra.ad.event.DiscountModel;
import app.ads.base.lorvetra.ad.event.DownloadModel;
import app.ads.base.lorvetra.ad.event.FormModel;
import app.ads.base.lorvetra.ad.event.LbsModel;
import app.ads.base.lorvetra.ad.event.LinkModel;
import app.ads.base.lorvetra.ad.event.OpenCouponModel;
import app.ads.base.lorvetra.ad.event.ReconvertDislikeModel;
import app.ads.base.lorvetra.ad.event.UrlModel;
import app.ads.base.lorvetra.ad.event.WebViewModel;
import app.lorvetra.event.EventInfo;

import org.json.JSONObject;

/**
 * {@link IDynamicAdEventHandler} 动态广告事件处理
 */
public interface IDynamicAdEventHandler {

    //region basic

    /**
     * 关闭广告
     */
    void close(View view, AdEventModel data);

    /**
     * 点击重播
     */
    void replay(View view, AdEventModel data);

    /**
     * 分享
     */
    void share(View view, AdEventModel data);

    /**
     * 不感兴趣
     */
    void dislike(View view, AdEventModel data);

    //endregion

    //region web

    /**
     * 打开H5
     */
    void openWebView(View view, WebViewModel data);

    /**
     * 打开url
     *
     */
    void openUrl(View view, UrlModel data);

    //endregion

    //region form

    /**
     * 预约表单
     *
     */
    void openForm(View view, FormModel data);

    /**
     * Sits in the form region beside openForm and, like it, receives the source view together with
     * its own model type.
     */
    void reconvertDislike(View view, ReconvertDislikeModel data);

    //endregion

    //region phone

    /**
     * 拨打电话
     *
     */
    void callPhone(View view, CallPhoneModel data);

    /**
     * 打开在线咨询组件
     *
     */
    void openCounsel(View view, CounselModel data);

    //endregion

    //region 分销

    /**
     * 获取优惠券组件
     *
     */
    void coupon(View view, CouponModel data);

    /**
     * 折扣组件
     */
    void discount(View view, DiscountModel data);

    /**
     * 打开优惠券落地页的组件
     *
     */
    void openCoupon(View view, OpenCouponModel data);

    /**
     * 打开活动落地页
     */
    void openDiscount(View view, LinkModel data);

    /**
     * 打开落地页
     */
    void openLink(View view, LinkModel data);
    //endregion

    /**
     * 定位组件
     *
     */
    void openLocation(View view, LinkModel data);

    //region lbs

    /**
     * 打开导航组件
     *
     */
    void openLbs(View view, LbsModel data);

    //endregion

    void openDetail(View view, AdEventModel data);

    //region framework
    @Deprecated
    boolean customEvent(View view, EventInfo event, AdEventModel data);
    //endregion


    //region download

    /**
     * 下载组件
     */
    void download(View view, DownloadModel data);

    /**
     * 打开应用下载列表
     */
    void openDownloadPanel(String value, String extra);

    //endregion
    //region toast

    /**
     * 展示吐司
     */
    void showToast(@Nullable View targetView, @NonNull String value);

    /**
     * Counterpart of showToast; because it takes no view or text, it cannot name one particular
     * toast to hide.
     */
    void hideToast();

    //endregion

    //region link

    /**
     * 打开第三方app
     *
     */
    void openScheme(Context context,String url1, String appName);
    //endregion

    /**
     * track_url策略
     *
     */
    boolean hookTrackBridge(final View view, final String creativeId, final String tag,
            final String logExtra, final long matchId, final long groupId, final JSONObject source);

    //region 订阅组件

    /*** 订阅组件 */
    void subscribe(@Nullable View targetView, JSONObject params);

    /*** 取消订阅组件 */
    void unsubscribe(@Nullable View targetView, JSONObject params);

    //endregion

}
