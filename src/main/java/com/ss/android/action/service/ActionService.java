/*
 * Service contract for item actions. It confirms or saves an action on a SpipeItem or FeedRecord,
 * reports action errors and sends an action by group and item id. It also says whether network use
 * is allowed and shows toasts from a string resource or from text and a drawable.
 */
package com.ss.android.action.service;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.model.SpipeItem;

import app.record.FeedRecord;

import java.util.List;

public interface ActionService extends IService {
    boolean isAllowNetwork();

    void confirmItemAction(int actionType, long keepFlag, SpipeItem spipeItem, boolean spipeConfirmWork);

    void saveItemAction(int actionType, long keepFlag, SpipeItem spipeItem);

    void reportItemActionError(int actionType, boolean spipeConfirmWork);

    void confirmItemActionV3(FeedRecord feedRecord);

    /**
     * Batch form of the single-record confirmation above.
     */
    void confirmItemActionV3(List<FeedRecord> feedRecordList);

    void saveItemActionV3(FeedRecord feedRecord);

    void saveItemActionV3(FeedRecord feedRecord, SpipeItem spipeItem);

    void sendTtItemAction(long groupId, int action, long itemId);

    void showLiteToast(Context context, @StringRes int toastStringRes, @DrawableRes int drawableRes);

    void showTtToast(Context context, String text, Drawable drawable);
}
