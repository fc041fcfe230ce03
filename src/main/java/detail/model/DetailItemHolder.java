/*
 * Holds a reference to the given media item, or null if null was passed.
 */
package detail.model;

import d.c.d1.a.model.DetailMediaItem;

public class DetailItemHolder {

    public DetailMediaItem item;

    public DetailItemHolder(DetailMediaItem data) {
        item = data;
    }
}
