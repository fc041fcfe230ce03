/*
 * Base feed cell holding the display, ad, history and layout fields a feed item may carry,
 * optionally wrapping an Article. Many behaviour methods here return fixed values, such as no
 * video, no dislike support, id 0 and zero counts. A cell's identity is its cell type plus the key
 * string set by the constructors or updateKey, and equals and hashCode both use exactly that pair.
 * Impression ids and extras come from the wrapped article. Refresh state lives in a LiveData that
 * is set directly on the main thread and posted from other threads.
 */
package com.bytedance.android.ttdocker.cellref;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.feed.DislikeResult;
import com.bytedance.article.common.model.feed.ToDeleteTag;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.article.base.feature.model.ICellService;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;

import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRef extends CellRefEntity implements ImpressionItem, IDockerItem {

    private final static String TAG = "CellRef";

    public static final int IMP_TYPE_GROUP = 1;
    private static final int CELL_LAYOUT_STYLE_1 = 1;
    public static final int THIRD_STYLE_NORMAL = 0;
    public static final int THIRD_STYLE_NEW = 1;
    /**
     * Bit field read by isHot (bit 0) and isRecommend (bit 1).
     */
    public int tip;
    public static final int NONE_STICKY_TYPE = 0;
    public static final int STICKY_TYPE_TOP_OF_TWO = 1;
    public static final int STICKY_TYPE_BOTTOM_OF_TWO = 2;
    public static final int STICKY_TYPE_SINGLE = 3;
    public static final int STICKY_TYPE_BOTTOM_OF_TWO_WITHOUT_DIVIDER = 5;
    public boolean hasBeenShown;

    public boolean clickable;

    @Deprecated
    public int uiType;
    public String stickLabel;
    public String distance;
    public boolean is_stick;
    public boolean isLastReadTooEarly;
    public boolean report;

    public int dividerExtra;
    public int dividerType;

    public boolean hideTopPadding;

    public boolean hideBottomPadding;

    public boolean hideTopDivider;

    public boolean hideBottomDivider;

    public String cell_ui_type;
    public int gallaryStyle;

    public boolean isReusedItemView;
    public Object shareInfoObj;
    public long readTimeStamp;
    public boolean isCardItem;
    public long id;
    public boolean isPublished = false;
    public boolean hasTrailer = false;
    public long trailerDuration = 0;
    public String appointSchema = null;
    public int videoStyle = -1;

    /**
     * flag bits
     */
    private static final int FLAG_SHOW_COMMENT_COUNT = 1;
    private static final int FLAG_SHOW_TIME = 1 << 1;
    private static final int FLAG_SHOW_SOURCE = 1 << 3;
    private static final int FLAG_SHOW_DIGG = 1 << 8;

    /**
     * Combines the bits 1, 2, 8 and 256 into 267, the starting value of cellFlag.
     */
    private static final int DEFAULT_INFO_FLAG = FLAG_SHOW_COMMENT_COUNT | FLAG_SHOW_TIME | FLAG_SHOW_SOURCE | FLAG_SHOW_DIGG;

    public int cellFlag = DEFAULT_INFO_FLAG;
    public int cellLayoutStyle = CELL_LAYOUT_STYLE_1;
    public boolean hasVideo() {
        return false;
    }

    public int getCommentCount() { return 0; };
    public void setCommentCount(final int commentCount) {};

    public int getForwardCount() { return 0; };
    public void setForwardCount(final int forwardCount) {}

    /**
     * True only when articleList holds at least one cell; the list starts out empty.
     */
    public boolean isArticleCard() {
        return articleList != null && articleList.size() > 0;
    }

    public Article article;

    public int followBtnStyle = 0;
    public boolean mShowConcernDislike = true;
    public String mFlowDataOnDocker = "";
    public int mPreloadWeb = 0;
    public String mRecommendReason;
    public int mSourceIconStyle;
    public boolean mIsInStoryList;

    public int mAdLoadFrom = 1;
    public boolean mFirstInCache = false;
    public final ToDeleteTag toDeleteTag = new ToDeleteTag();

    public int[] dislikeIconMeasure;
    public boolean dislike = false;
    public boolean showDislike = false;

    public List<CellRef> articleList = new ArrayList<>();

    public String mCommentRepostRawData = "";
    public long pushHistoryCount;
    public long pushHistoryDate;
    public String pushHistoryHeaderText;
    public boolean mIsPgcSubscribed;
    public long readHistoryCount;
    public long readHistoryDate;
    public String readHistoryHeaderText;
    public long lastReadTime;
    public long detailCount;
    public long profile_group_id = 0;

    public String sourceAvatar;
    public String sourceOpenUrl;
    public String mSource;
    public String mVerifiedContent;
    public String mSourceDesc;
    public String mSourceDescOpenUrl;
    public int mReadCount;

    public String label;
    public String mContentDecoration;
    public ImageInfo mLargeImage;
    public ImageInfo mMiddleImage;
    public List<Object> largeImageObj;
    public Object middleImageObj;
    public List<Object> imageListObj;
    public String actionExtra;
    public boolean showFeedLabel = true;
    public int      labelStyle;
    public int      mGroupSource;
    public boolean  mIsShowRecommendUser;
    public JSONObject mLogPbJsonObj;
    public String mRecommendUrl;
    public String mBrandInfo;
    public String mAdTitle;
    public String descInfo;
    public JSONObject logPb;
    public Object cellDataPbObj;
    public String nearbyReadInfo;

    public int mTransientFollowFlag;

    public boolean mIsShowRecommendArrow;
    public List<String> statUrlList;
    public boolean customizeDeduplicate;
    public List<ImageInfo> mImageInfoList;

    private int mThirdCardStyle = THIRD_STYLE_NORMAL;
    private int mStickyLabelType = NONE_STICKY_TYPE;

    /**
     * Refresh state behind the ImpressionItem methods below; the setters choose between setValue
     * and postValue by thread.
     */
    public final MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    public long repinTime;

    public boolean isSupportDislike() {
        return false;
    }

    public boolean notSendDislikeAction() {
        return false;
    }

    @NotNull
    public DislikeResult consumeDislike(@NotNull Context context) {
        return new DislikeResult();
    }

    public boolean isDeleted() {
        return false;
    }

    public boolean schemeJump(@NotNull Context context, Bundle bundle) {
        return false;
    }

    /**
     * @see Article#mDeleted
     */
    public boolean setDeleted(final boolean needRefreshMsgCount) {
        if (article != null) {
            article.mDeleted = true;
            return true;
        }
        return false;
    }

    public <R> boolean removed(
            @NotNull final Iterator<? extends CellRef> iterator,
            @NotNull final Context context,
            final boolean useAnimator,
            @NotNull final Function2<? super CellRef, ? super Boolean, ? extends R> dislikeRemoveCallback) {
        return false;
    }

    @Nullable
    public Bundle getDislikeEventReportBundle() {
        return null;
    }

    public boolean filterFetch(){
        return false;
    }

    public static boolean extractLbsAd(CellRef cellRef, final JSONObject jsonObject, boolean isDeleteData) {
        return true;
    }

    public void updateData(final Context context, long cursor, Object dataWrapper) {}

    /**
     * Sets the category to an empty string; the tag constructor below then overwrites it.
     */
    public CellRef(int cellType) {
        setCellType(cellType);
        setCategory("");
    }

    public CellRef(int cellType, String tag, long behotTime) {
        this(cellType);
        setCategory(tag);
        setBehotTime(behotTime);
    }

    /**
     * Same result as the tag constructor, but with the arguments in a different order.
     */
    public CellRef(int cellType, long behotTime, String category) {
        setCellType(cellType);
        setCategory(category);
        setBehotTime(behotTime);
    }

    /**
     * Needs a non-null article. It copies the article's repin time into repinTime once and builds
     * the key as groupId-adId-category, so group 12, ad 0 and category "news" give "12-0-news".
     */
    public CellRef(int cellType, String category, long behotTime, Article a) {
        setCellType(cellType);
        setCategory(category);
        setBehotTime(behotTime);
        repinTime = a.getUserRepinTime();
        setKey(a.getGroupId() + "-" + a.getAdId() + "-" + category);
        article = a;
    }

    /**
     * Rebuilds the key without the ad id, so group 12 in "news" gives "12-news". equals and
     * hashCode use the key, so changing it while the cell is in a hash set or map breaks lookups.
     */
    public void updateKey(long groupId) {
        setKey(groupId + "-" + getCategory());
    }

    @NotNull
    public ItemIdInfo buildItemIdInfo() { return new ItemIdInfo(getId(), 0, 0); }

    /**
     * Builds the "t_"-prefixed key from cell type and id only when getId() is positive; the
     * getId() defined here returns 0, which takes the empty-string branch.
     */
    @Override
    @NotNull
    public String buildKey() {
        if (getId() > 0) {
            return StringLogUtils.createBuilderWithString("t_").append(getCellType()).append("i_").append(getId()).toString();
        }
        return "";
    }

    public long getId() {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    public boolean extract(@NonNull JSONObject data, boolean isSelfRefresh) {
        return true;
    }

    public boolean extractDataFromJson(JSONObject data, boolean isSelfRefresh) {
        return false;
    }


    public void extractData(JSONObject dataJson, boolean isSelfRefresh, JSONObject rawData) {}
    /**
     * Returns 0xFFFF, which has all of the low 16 bits set.
     */
    public int getExtractFlag() {
        return 0xFFFF;
    }

    /**
     * Drops the cell data and has the article clear its own temporary fields.
     */
    @Deprecated
    public void clearTmpFields() {
        setCellData(null);
        if (article != null) {
            article.clearTmpFields();
        }
    }

    @Nullable
    public SpipeItem getSpipeItem() {
        return null;
    }

    public void copy(CellRef from) {};

    /**
     * LiveData allows setValue only on the main thread, where it updates at once; from other
     * threads the value is posted and appears later. updateRefreshStatus and resetRefreshStatus
     * follow the same rule.
     */
    public void setRefreshStatus(boolean refresh) {
        if (checkIfInMainThread()) {
            refreshStatus.setValue(refresh);
        } else {
            refreshStatus.postValue(refresh);
        }
    }

    @Override
    public boolean getRefreshStatus() {
        if (refreshStatus.getValue() != null) {
            return refreshStatus.getValue();
        }
        return false;
    }

    @Override
    public void updateRefreshStatus() {
        if (checkIfInMainThread()) {
            refreshStatus.setValue(true);
        } else {
            refreshStatus.postValue(true);
        }
    }

    @Override
    public void resetRefreshStatus() {
        if (checkIfInMainThread()) {
            refreshStatus.setValue(false);
        } else {
            refreshStatus.postValue(false);
        }
    }

    /**
     * Compares the main looper with the caller's looper; a thread without a looper gets null and
     * counts as off the main thread.
     */
    private boolean checkIfInMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public int viewType() {
        return 0;
    }

    /**
     * Joins category, cell type, the id field and the article group id with underscores, leaving
     * the last part empty when there is no article: "news", type 0, id 5 and group 123 give
     * "news_0_5_123". It reads the id field, not getId().
     */
    @Override
    public String getItemKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(getCategory()).append("_").append(getCellType()).append("_")
                .append(id).append("_").append(article == null ? "" : article.getGroupId());
        return sb.toString();
    }

    /**
     * Uses the group id as impression id; a cell without an article gets an empty string.
     */
    @Override
    public String getImpressionId() {
        if (article != null) {
            return String.valueOf(article.getGroupId());
        }
        return "";
    }

    /**
     * item_id and aggr_type come from the article when one is present, and log_extra comes from
     * ICellService when that service is registered. On JSONException the partly filled object is
     * still returned.
     */
    @Override
    public JSONObject getImpressionExtras() {
        JSONObject impressionExtras = new JSONObject();
        try {
            if (article != null) {
                impressionExtras.put("item_id", article.getItemId());
                impressionExtras.put("aggr_type", article.getAggrType());
            }
            ICellService cs = ServiceManager.getService(ICellService.class);
            if (cs != null) {
                impressionExtras.put("log_extra", cs.getLogExtra(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return impressionExtras;
    }

    public void setStickyLabelType(int stickyLabelType) {
        mStickyLabelType = stickyLabelType;
    }

    public int getStickyLabelType() {
        return mStickyLabelType;
    }

    public void setThirdCardStyle(int thirdCardStyle) {
        mThirdCardStyle = thirdCardStyle;
    }

    public int getThirdCardStyle() {
        return mThirdCardStyle;
    }

    @Override
    public long getMinValidDuration() { return 0L; }

    @Override
    public float getMinViewabilityPercentage() { return 0F; }

    @Override
    public long getMinViewablityDuration() { return 0L; }

    public long getUserRepinTime() {
        return repinTime;
    }

    /**
     * Returns the article's current repin time when it is positive and 0 otherwise, whereas
     * getUserRepinTime returns the value copied at construction.
     */
    public long getItemRepinTime() {
        return (article != null && article.getUserRepinTime() > 0) ? article.getUserRepinTime() : 0;
    }

    public String getRecylerTitle() {

        if (article != null) return article.getTitle();
        return "";
    }

    @Override
    public int getImpressionType() {
        return IMP_TYPE_GROUP;
    }

    public boolean isUserFollowing() {
        return false;
    }

    public void setUserFollow(int following) {}

    /**
     * Returns the wrapped article as the item id info, so this is null when no article is set.
     */
    @Nullable
    public ItemIdInfo getItemIdInfo() { return article; }

    public boolean isHot() {
        // For example, tip 3 makes both isHot and isRecommend true, while tip 2 makes only
        // isRecommend true.
        return (tip & 0x01) > 0;
    }

    public boolean isRecommend() {
        return (tip & (0x01 << 1)) > 0;
    }

    /**
     * Equal only for the same runtime class, the same cell type and equal keys; two null keys
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        final CellRef other = (CellRef)obj;
        if (this.getCellType() != other.getCellType()) return false;
        return !(this.getKey() != null ? !this.getKey().equals(other.getKey()) : other.getKey() != null);
    }

    @Override
    public int hashCode() {
        // Computes 31 * cellType + the key's hash, with a null key counting as 0, so it agrees
        // with equals.
        int result = this.getCellType();
        result = 31 * result + (this.getKey() != null ? this.getKey().hashCode() : 0);
        return result;
    }

    /**
     * Holds the fields that identify a stored cell; the constructor takes them in the order
     * jsonExtra, cellId, cellType, category, not the order of the field declarations.
     */
    public static class PrimaryKeyInDb {
        public int cellType;
        public String cellId;
        public String category;
        public String jsonExtra;

        public PrimaryKeyInDb(final String jsonExtra, final String cellId, final int cellType,final String category) {
            this.jsonExtra = jsonExtra;
            this.cellId = cellId;
            this.cellType = cellType;
            this.category = category;
        }
    }

    @Nullable
    public JSONObject getFeedDeduplicationJson() {
        return null;
    }
}
