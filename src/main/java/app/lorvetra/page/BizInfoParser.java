/*
 * Converts a map of raw string pairs into a value of the BizInfo type parameter.
 */
package app.lorvetra.page;

import java.util.Map;

public interface BizInfoParser<BizInfo> {
    BizInfo parse(Map<String, String> rawBizInfo);
}
