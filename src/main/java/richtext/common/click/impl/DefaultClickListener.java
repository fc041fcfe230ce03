package richtext.common.click.impl;

import richtext.span.click.defaults.DefaultSpanClickListener;

/**
 * The default click the span dealers share; it opens the link like a span's own default click.
 */
public class DefaultClickListener extends DefaultSpanClickListener {
}
