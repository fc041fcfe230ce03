/*
 * Holds one mutable set of long ids that keeps insertion order.
 */
package app.community.subscribebot.ui;

import java.util.LinkedHashSet;
import java.util.Set;

public final class IdSetHolder {
    public final Set<Long> ids = new LinkedHashSet();
}
