/*
 * Parses a raw map into a TemplateConfig, reached through one shared INSTANCE.
 */
package app.lorvetra.ad;

import java.util.Map;

import app.template.config.TemplateConfig;
import app.lorvetra.page.BizInfoParser;

public final class MapModelFactory<BizInfo> implements BizInfoParser {

    public static final MapModelFactory INSTANCE = new MapModelFactory();

    @Override
    public Object parse(Map map) {
        // Each call builds a new TemplateConfig from the given map.
        return new TemplateConfig(map);
    }

}
