package shortvideo.base.util;

import android.os.Bundle;

import java.util.List;

/**
 * What the small-video feed hands to the detail page it opens: one shared holder, filled just
 * before the detail activity starts and read by it.
 */
public final class DetailParamsHolder {
    private static final DetailParamsHolder INSTANCE = new DetailParamsHolder();

    private final Bundle extras = new Bundle();
    private String loadStatus;
    private int commentEnterType;
    private List<?> cardDataList;
    private int enterSource;

    private DetailParamsHolder() {
    }

    public static DetailParamsHolder getInstance() {
        return INSTANCE;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public int getCommentEnterType() {
        return commentEnterType;
    }

    public void setCommentEnterType(int commentEnterType) {
        this.commentEnterType = commentEnterType;
    }

    public List<?> getCardDataList() {
        return cardDataList;
    }

    public void setCardDataList(List<?> cardDataList) {
        this.cardDataList = cardDataList;
    }

    public int getEnterSource() {
        return enterSource;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }
}
