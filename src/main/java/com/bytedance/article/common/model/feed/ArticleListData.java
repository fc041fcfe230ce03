/*
 * Tracks a paged list of CellRef items along with paging flags, time bounds, counters and a login
 * status code. copyList either mirrors another instance or, when given null, restores defaults,
 * and reset clears to a fresh state that also drops the load-more schema and the login flag.
 * switchStatus records the first login state it sees, and later calls go through updateStatus,
 * which turns any change of state into the mixed code 2.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.android.ttdocker.cellref.CellRef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArticleListData {
    /**
     * These are the values of mStatus, and updateStatus moves to ST_MIXED once the login state
     * differs from the first one recorded.
     */
    public static final int ST_ANONYMOUS = 1;
    public static final int ST_LOGIN = 0;
    public static final int ST_MIXED = 2;
    public long mBottomTime;
    public List<CellRef> mData;
    public boolean mDirty;
    public boolean mHasMore;
    public int mIndex;
    public JSONObject mLastResponseExtra;
    public String mLoadMoreSchema;
    public boolean mLocalHasMore;
    /**
     * copyList(null) sets this back to -1, while reset leaves it unchanged.
     */
    public long mNearFavorTime = -1;
    public long mOffset;
    public int mStatus;
    public long mTopTime;
    public int mTotalCount;
    public boolean showLastRead = true;
    /**
     * This stays false until switchStatus first runs, and reset clears it so that the next
     * switchStatus records a fresh state.
     */
    public boolean loginStatusSet = false;

    public ArticleListData() {
        // Passing null makes copyList allocate the list and apply its default values.
        this(null);
    }

    public ArticleListData(ArticleListData activityContext) {
        copyList(activityContext);
    }

    public void copyList(ArticleListData data) {
        if (data == this) {
            return;
        }
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        if (data != null) {
            // When both instances share one list object, clearing it would also empty the source,
            // so the items are left as they are.
            if (data.mData != this.mData) {
                this.mData.clear();
                List<CellRef> data2 = data.mData;
                if (data2 != null) {
                    this.mData.addAll(data2);
                }
            }
            // Only paging and status fields are copied; mLoadMoreSchema, mLastResponseExtra,
            // showLastRead and loginStatusSet keep this instance's values.
            this.mIndex = data.mIndex;
            this.mHasMore = data.mHasMore;
            this.mLocalHasMore = data.mLocalHasMore;
            this.mDirty = data.mDirty;
            this.mStatus = data.mStatus;
            this.mTopTime = data.mTopTime;
            this.mBottomTime = data.mBottomTime;
            this.mOffset = data.mOffset;
            this.mTotalCount = data.mTotalCount;
            this.mNearFavorTime = data.mNearFavorTime;
            return;
        }
        // These defaults match reset, except that mLoadMoreSchema and loginStatusSet are not
        // touched and mNearFavorTime returns to -1.
        this.mData.clear();
        this.mIndex = 0;
        this.mHasMore = true;
        this.mLocalHasMore = true;
        this.mDirty = false;
        this.mStatus = 0;
        this.mTopTime = 0;
        this.mBottomTime = 0;
        this.mOffset = 0;
        this.mTotalCount = 0;
        this.mNearFavorTime = -1;
    }

    /**
     * Returns true for a null or empty list, otherwise only when mStatus equals ST_LOGIN for true
     * or ST_ANONYMOUS for false, so ST_MIXED never matches a non-empty list; a null bool throws on
     * unboxing.
     */
    public boolean isStatusMatch(List<CellRef> list, Boolean bool) {
        boolean isDataEmpty = false;
        if (list == null || list.isEmpty()) {
            isDataEmpty = true;
        }
        if (bool) {
            if (isDataEmpty || this.mStatus == ST_LOGIN) {
                return true;
            }
            return false;
        } else if (isDataEmpty || this.mStatus == ST_ANONYMOUS) {
            return true;
        } else {
            return false;
        }
    }

    public void reset() {
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        this.mData.clear();
        this.mIndex = 0;
        this.mHasMore = true;
        this.mLocalHasMore = true;
        this.mDirty = false;
        this.mStatus = ST_LOGIN;
        this.mTopTime = 0;
        this.mBottomTime = 0;
        this.mOffset = 0;
        this.mTotalCount = 0;
        this.mLoadMoreSchema = null;
        this.loginStatusSet = false;
    }

    /**
     * The first call after construction or reset stores 0 for logged in and 1 otherwise; for
     * example, true then false gives 0 and then 2.
     */
    public void switchStatus(boolean isLogin) {
        if (!this.loginStatusSet) {
            this.loginStatusSet = true;
            this.mStatus = !isLogin ? 1 : 0;
            return;
        }
        updateStatus(isLogin);
    }

    /**
     * The status changes only when the new state differs from the stored one, and once it is 2 it
     * stays there until reset or copyList.
     */
    public void updateStatus(boolean isLogin) {
        if (isLogin) {
            if (this.mStatus == ST_ANONYMOUS) {
                this.mStatus = 2;
            }
        } else if (this.mStatus == 0) {
            this.mStatus = 2;
        }
    }
}
