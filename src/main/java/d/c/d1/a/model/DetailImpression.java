package d.c.d1.a.model;

import com.bytedance.article.common.impression.ImpressionItem;

/**
 * Compiles only because ImpressionItem leaves no abstract methods to implement.
 */
public final class DetailImpression implements ImpressionItem {
}
