/*
 * Single callback for a click on a feed card. It receives the activity and the clicked view, the
 * card's filter words, category, item id and stick flag, the card host, the resume API, the log
 * passback message, the cell and its type id.
 */
package video.feed.card;

import android.app.Activity;
import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.FilterWord;

import app.resume.api.ViewPagerResumeApi;

import java.util.List;

public interface FeedCardClickHandler {
    void onCardClick(Activity activity, View view, List<FilterWord> filterWordList, String categoryName,
                     long itemId, boolean isMotiveImageView, ViewPagerResumeApi viewPagerResumeApi,
                     FeedCardHost hostClazz, String logPassbackMsg, boolean isStick,
                     CellRef cellRef, int typeId);
}
