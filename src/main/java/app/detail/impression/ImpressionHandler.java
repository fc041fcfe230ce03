/*
 * Turns an impression signal for one list item into the adapter's item-shown callback. Only a true
 * signal for an ImpressionMedia item fires it, passing that item's media and the stored position.
 * False signals and other Indexed kinds, such as DefaultIndex, are ignored.
 */
package app.detail.impression;

import com.bytedance.article.common.impression.OnImpressionListener;

public final class ImpressionHandler implements OnImpressionListener {
    @Override
    public final void onImpression(boolean it) {
        if (it) {
            Indexed item = this.item;
            if (item instanceof ImpressionMedia) {
                this.adapter.getOnItemShow().invoke(((ImpressionMedia) item).media, position);
            }
        }
    }

    public ImpressionHandler(VideoSeriesAdapter adapter, Indexed item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public final VideoSeriesAdapter adapter;
    public final Indexed item;
    public final int position;
}
