/*
 * Builds template settings from a string property map. logInfo is filled from the log-info entry,
 * which is parsed as JSON into AdEventInfo. A null map, a missing entry or malformed JSON leaves
 * logInfo null; malformed JSON also prints the stack trace.
 */
package app.template.config;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateConfig {
	
	@Nullable
	public AdEventInfo logInfo;
	
	public TemplateConfig(@Nullable  Map<String, String> properties) {
		if (properties != null) {
			String biz = properties.get("biz");
			String templateEngine = properties.get("template-engine");
			String templateCreate = properties.get("template-create");
			try {
				String logInfo = properties.get("log-info");
				if (logInfo !=null) {
					this.logInfo = new AdEventInfo(new JSONObject(logInfo));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
}
