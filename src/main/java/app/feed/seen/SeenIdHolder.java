/*
 * Keeps seen ids without duplicates, in the order they were first added.
 */
package app.feed.seen;

import java.util.LinkedHashSet;
import java.util.Set;

final public class SeenIdHolder {
        public final Set<Long> seenIds = new LinkedHashSet<>();
}
