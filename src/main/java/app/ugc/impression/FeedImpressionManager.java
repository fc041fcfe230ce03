/*
 * Abstract base for feed impression managers; it extends TTImpressionManager and adds no members.
 */
package app.ugc.impression;

import com.ss.android.article.base.feature.app.impression.TTImpressionManager;

public abstract class FeedImpressionManager extends TTImpressionManager {
}
