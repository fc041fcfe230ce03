/*
 * Keeps the given sync model by reference in a public mutable field.
 */
package detail.model;

import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel;

public class DetailSyncHolder {

    public ShortVideoDataSyncModel model;

    public DetailSyncHolder(ShortVideoDataSyncModel model) {
        this.model = model;
    }
}
