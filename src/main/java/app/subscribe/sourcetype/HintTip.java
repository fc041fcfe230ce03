/*
 * A SourceType fixed to the hint tip kind, with no other data.
 */
package app.subscribe.sourcetype;

import app.opml.importer2.TipType;

public final class HintTip extends SourceType {
    public HintTip() {
        super(TipType.TYPE_HINT);
    }
}
