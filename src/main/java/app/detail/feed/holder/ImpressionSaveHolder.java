/*
 * Wraps a list of impression save records in a single public, reassignable field.
 */
package app.detail.feed.holder;

import com.ss.android.action.impression.ImpressionSaveData;

import java.util.List;

public class ImpressionSaveHolder {
    public List<ImpressionSaveData> impressionItems;
}
