package d.c.d1.a.model;

import com.bytedance.article.common.impression.ImpressionItem;

/**
 * ImpressionItem's methods are left to a subclass; the detail model only checks whether it holds one.
 */
public abstract class DetailImpression implements ImpressionItem {
}
