/*
 * Parcelable record for a subscribable entry, identified only by a numeric id: equals and hashCode
 * use mId alone. obtain returns one shared instance per id from a static cache, creating an empty
 * one the first time, and extractFields then fills it from JSON; optObtain only looks up.
 * Subscription state is tied to a global generation counter: clearAllSubscribeFlag bumps the
 * counter, and a flag counts only if it was set under the current generation. Parcel-built and
 * getFake instances are new objects outside the cache.
 */
package com.bytedance.article.common.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.community.util.FeedUtilsKt;
import app.cache.UpdateItemCache;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EntryItem implements Parcelable
{

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go in the
     * same position in both. mSubTag stays 0 here, so a copy read from a parcel reports subscribed
     * only while the global counter is still 0.
     */
    public EntryItem(Parcel in)
    {
        mId = in.readLong();
        mType = in.readInt();
        mName = in.readString();
        mDescription = in.readString();
        mIconUrl = in.readString();
        mSubscribeCount = in.readInt();
        mSubscribed = in.readByte() != 0;
        mShowNewTip = in.readByte() != 0;
        mWapUrl = in.readString();
        mGroupId = in.readLong();
        mPosition = in.readInt();
        mShareUrl = in.readString();
        mLabelStyle = in.readInt();
        mLabel = in.readString();
        mUserId = in.readLong();
    }

    /**
     * 类型，pgc媒体
     */
    public static final int TYPE_PGC_MEDIA = 1;

    /**
     * 类型，关注话题类型，专栏类型
     */
    public static final int TYPE_CATEGORY = 2;

    /**
     * 类型，城市栏目
     */
    public static final int TYPE_CITY = 3;

    /**
     * 类型，话题
     */
    public static final int TYPE_TOPIC = 4;

    /**
     * 类型，HTML页面
     */
    public static final int TYPE_WAP = 5;

    /**
     * Generation counter, starting at 0, that every instance's mSubTag is compared against.
     */
    private static AtomicInteger sSubTagGlobal = new AtomicInteger();

    public static final Creator<EntryItem> CREATOR = new Creator<EntryItem>()
    {
        @Override
        public EntryItem createFromParcel(Parcel in)
        {
            return new EntryItem(in);
        }

        @Override
        public EntryItem[] newArray(int size)
        {
            return new EntryItem[size];
        }
    };

    /**
     * Invalidates every instance's subscribed flag at once without visiting them. For example, an
     * item with mSubTag 3 reads as unsubscribed once the counter goes from 3 to 4, until
     * setSubscribed is called on it again.
     */
    public static void clearAllSubscribeFlag()
    {
        sSubTagGlobal.incrementAndGet();
    }

    /**
     * Builds an id-only instance that is not put in the cache, so obtain for the same id returns a
     * different object.
     */
    public static EntryItem getFake(long id)
    {
        return new EntryItem(id, true);
    }

    /**
     * -1 means no position; extractFields also uses -1 when index is missing.
     */
    public int mPosition = -1;
    public transient boolean mIsLoading = false;
    private transient int mSubTag = 0;
    private transient boolean mIdOnly = false;

    public final long mId;
    /**
     * 类型，参考EntryItem开头的常量
     */
    public int mType;
    public String mName;
    public String mDescription;
    public String mIconUrl;
    public int mSubscribeCount;
    private boolean mSubscribed;
    public boolean mShowNewTip;
    public String mWapUrl;
    public long mGroupId;
    public String mShareUrl;
    public int mLabelStyle;
    public String mLabel;
    public long mUserId;

    private static UpdateItemCache<Long, EntryItem> sEntryMapCache = new UpdateItemCache<>();

    private EntryItem(long id, boolean idOnly)
    {
        mId = id;
        mSubTag = sSubTagGlobal.get();
        mIdOnly = idOnly;
    }

    /**
     * Synchronized on the class so that the get-then-put is atomic against optObtain, and two
     * threads asking for one id get the same instance.
     */
    public synchronized static EntryItem obtain(long id)
    {
        EntryItem entryItem = sEntryMapCache.get(id);
        if (entryItem == null)
        {
            entryItem = new EntryItem(id, false);
            sEntryMapCache.put(id, entryItem);
        }
        return entryItem;
    }

    /**
     * Unlike obtain, this never creates or caches an instance.
     */
    public synchronized static EntryItem optObtain(long id)
    {
        return sEntryMapCache.get(id);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves. For mId = 2^32 + 5,
        // the XOR gives 2^32 + 4, which casts to 4, and the result is 31 + 4 = 35.
        result = prime * result + (int) (mId ^ (mId >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass is never equal to an EntryItem.
        if (getClass() != obj.getClass())
            return false;
        EntryItem other = (EntryItem) obj;
        if (mId != other.mId)
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "EntryItem [" + "mId=" + mId + ", " + "mType=" + mType + ", " + "mName=" + mName + ", " + "mDescription=" + mDescription + ", " + "mIconUrl=" + mIconUrl + ", " + "mSubscribeCount=" + mSubscribeCount + ", " + "mSubscribed=" + mSubscribed + ", " + "mShowNewTip=" + mShowNewTip + ", " + "mPosition=" + mPosition + ", " + "mIsLoading=" + mIsLoading + ", " + "mLabelStyle=" + mLabelStyle + ", " + "mLabel=" + mLabel + ", " + "mUserId=" + mUserId + "]";
    }

    /**
     * Returns with nothing changed when the JSON is null. mId is final and never read from JSON,
     * so callers must obtain the right instance first. Missing keys give 0 or an empty string.
     */
    public void extractFields(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return;
        }

        mType = jsonObject.optInt("type");
        mName = jsonObject.optString("name");
        mDescription = jsonObject.optString("description");
        mIconUrl = jsonObject.optString("icon");
        mSubscribeCount = jsonObject.optInt("subscribe_count");
        // Goes through setSubscribed rather than assigning directly, so mSubTag is moved to the
        // current generation.
        setSubscribed(FeedUtilsKt.optFlag(jsonObject, "is_subscribed", false));
        mShowNewTip = FeedUtilsKt.optFlag(jsonObject, "tip_new", false);
        mGroupId = jsonObject.optLong("group_id");
        mWapUrl = jsonObject.optString("url");
        mPosition = jsonObject.optInt("index", -1);
        mLabel = jsonObject.optString("label");
        mLabelStyle = jsonObject.optInt("label_style");
        mShareUrl = jsonObject.optString("share_url");
        mUserId = jsonObject.optLong("user_id");
    }

    public long getId()
    {
        return mId;
    }

    public String getShareUrl()
    {
        return mShareUrl;
    }

    public String getShareContent()
    {
        return "";
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getIconUrl()
    {
        return mIconUrl;
    }

    public String getName()
    {
        return mName;
    }

    public long getUserId()
    {
        return mUserId;
    }

    public boolean isIdOnly()
    {
        return mIdOnly;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order. mSubTag, mIdOnly and
     * mIsLoading are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(mId);
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeString(mIconUrl);
        dest.writeInt(mSubscribeCount);
        dest.writeByte((byte) (mSubscribed ? 1 : 0));
        dest.writeByte((byte) (mShowNewTip ? 1 : 0));
        dest.writeString(mWapUrl);
        dest.writeLong(mGroupId);
        dest.writeInt(mPosition);
        dest.writeString(mShareUrl);
        dest.writeInt(mLabelStyle);
        dest.writeString(mLabel);
        dest.writeLong(mUserId);
    }

    /**
     * Example: setSubscribed(true) while the counter is 2 stores tag 2 and this returns true;
     * after clearAllSubscribeFlag raises the counter to 3, it returns false.
     */
    public boolean isSubscribed()
    {
        // 全局标记变化（clearAllSubscribeFlag）后，旧的订阅状态失效
        return mSubscribed && mSubTag == sSubTagGlobal.get();
    }

    public void setSubscribed(boolean subscribed)
    {
        mSubscribed = subscribed;
        // This refreshes the tag even when subscribed is false, so the value just set counts under
        // the current generation.
        if (mSubTag != sSubTagGlobal.get())
        {
            mSubTag = sSubTagGlobal.get();
        }
    }
}
