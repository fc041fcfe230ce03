/*
 * One method that fills a caller-supplied list with route metadata entries.
 */
package app.route.collector;

import java.util.List;

public interface RouteCollector {

    void collect(List<MetaClassWrapper> list);
}
