/*
 * Impression group for the short video detail presenter: the list type is the fixed 25, the key
 * name is the current detail's groupId as a string, read from the presenter on every call, and no
 * extra JSON is supplied.
 */
package app.detail.presenter;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ImpressionKeyProvider implements ImpressionGroup {

    public final ShortVideoDetailPresenter host;

    public ImpressionKeyProvider(ShortVideoDetailPresenter host) {
        this.host = host;
    }

    @Override
    public int getListType() {
        return 25;
    }

    @Override
    @NotNull
    public String getKeyName() {
        return String.valueOf(host.getDetailParams().groupId);
    }

    @Override
    @Nullable
    public JSONObject getExtra() {
        return null;
    }
}
