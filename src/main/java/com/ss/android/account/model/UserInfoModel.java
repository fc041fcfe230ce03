package com.ss.android.account.model;

import com.bytedance.common.databinding.ObservableField;

/** What a user header shows (name, avatar, auth, tips and their visibility), as observable fields a view binds to. */
public class UserInfoModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<Boolean> userNameVisible = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();
    public final ObservableField<Boolean> avatarViewVisible = new ObservableField<>();
    public final ObservableField<Boolean> verifiedViewVisible = new ObservableField<>();
    public final ObservableField<String> recommendReason = new ObservableField<>();
    public final ObservableField<Boolean> recommendReasonVisible = new ObservableField<>();
    public final ObservableField<String> followStatus = new ObservableField<>();
    public final ObservableField<Boolean> followStatusVisible = new ObservableField<>();
    public final ObservableField<String> updateCountTips = new ObservableField<>();
    public final ObservableField<Boolean> updateCountTipsVisible = new ObservableField<>();
    public final ObservableField<String> publishTime = new ObservableField<>();
    public final ObservableField<Boolean> publishTimeVisible = new ObservableField<>();
    public final ObservableField<String> lastUpdateTime = new ObservableField<>();
    public final ObservableField<Boolean> lastUpdateTimeVisible = new ObservableField<>();
    public final ObservableField<String> verifiedInfo = new ObservableField<>();
    public final ObservableField<Boolean> verifiedInfoVisible = new ObservableField<>();
    public final ObservableField<Long> visitTime = new ObservableField<>();
    public final ObservableField<Boolean> visitTimeVisible = new ObservableField<>();
    public final ObservableField<String> userAuthType = new ObservableField<>();
    public final ObservableField<Integer> verifiedImageType = new ObservableField<>();
    public final ObservableField<Boolean> redDotVisible = new ObservableField<>();
    public final ObservableField<Boolean> toutiaohaoImageVisible = new ObservableField<>();
    public final ObservableField<Boolean> newHintVisible = new ObservableField<>();

    public String getName() {
        return name.get();
    }

    public void setName(String value) {
        name.set(value);
    }

    public boolean isUserNameVisible() {
        Boolean v = userNameVisible.get();
        return v != null ? v : false;
    }

    public String getAvatarUrl() {
        return avatarUrl.get();
    }

    public void setAvatarUrl(String value) {
        avatarUrl.set(value);
    }

    public boolean getAvatarViewVisible() {
        Boolean v = avatarViewVisible.get();
        return v != null ? v : false;
    }

    public boolean isVerifiedViewVisible() {
        Boolean v = verifiedViewVisible.get();
        return v != null ? v : false;
    }

    public void setVerifiedViewVisible(boolean value) {
        verifiedViewVisible.set(value);
    }

    public String getRecommendReason() {
        return recommendReason.get();
    }

    public void setRecommendReason(String value) {
        recommendReason.set(value);
    }

    public boolean isRecommendReasonVisible() {
        Boolean v = recommendReasonVisible.get();
        return v != null ? v : false;
    }

    public String getFollowStatus() {
        return followStatus.get();
    }

    public boolean isFollowStatusVisible() {
        Boolean v = followStatusVisible.get();
        return v != null ? v : false;
    }

    public String getUpdateCountTips() {
        return updateCountTips.get();
    }

    public boolean isUpdateCountTipsVisible() {
        Boolean v = updateCountTipsVisible.get();
        return v != null ? v : false;
    }

    public String getPublishTime() {
        return publishTime.get();
    }

    public boolean getPublishTimeVisible() {
        Boolean v = publishTimeVisible.get();
        return v != null ? v : false;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime.get();
    }

    public void setLastUpdateTime(String value) {
        lastUpdateTime.set(value);
    }

    public boolean isLastUpdateTimeVisible() {
        Boolean v = lastUpdateTimeVisible.get();
        return v != null ? v : false;
    }

    public String getVerifiedInfo() {
        return verifiedInfo.get();
    }

    public void setVerifiedInfo(String value) {
        verifiedInfo.set(value);
    }

    public boolean isVerifiedInfoVisible() {
        Boolean v = verifiedInfoVisible.get();
        return v != null ? v : false;
    }

    public long getVisitTime() {
        Long v = visitTime.get();
        return v != null ? v : 0L;
    }

    public void setVisitTime(long value) {
        visitTime.set(value);
    }

    public boolean isVisitTimeVisible() {
        Boolean v = visitTimeVisible.get();
        return v != null ? v : false;
    }

    public String getUserAuthType() {
        return userAuthType.get();
    }

    public void setUserAuthType(String value) {
        userAuthType.set(value);
    }

    public int getVerifiedImageType() {
        Integer v = verifiedImageType.get();
        return v != null ? v : 0;
    }

    public boolean isRedDotVisible() {
        Boolean v = redDotVisible.get();
        return v != null ? v : false;
    }

    public boolean getToutiaohaoImageVisible() {
        Boolean v = toutiaohaoImageVisible.get();
        return v != null ? v : false;
    }

    public void setToutiaohaoImageVisible(boolean value) {
        toutiaohaoImageVisible.set(value);
    }

    public void setNewHintVisible(boolean value) {
        newHintVisible.set(value);
    }
}
