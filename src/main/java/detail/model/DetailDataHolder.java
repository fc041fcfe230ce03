/*
 * Wraps one media item in a public field that can be replaced later.
 */
package detail.model;

import d.c.d1.a.model.DetailMediaItem;

public class DetailDataHolder {

    public DetailMediaItem data;

    public DetailDataHolder(DetailMediaItem data) {
        this.data = data;
    }

}
