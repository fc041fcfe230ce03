/*
 * Applies a map of attribute strings to a view through its view manager. bind sets the attributes
 * on the manager's extraAttributes, calls onViewCreated before the work and onViewRecycled after
 * it, and uses a global flag to choose between a generated interpreter and the reflective setters
 * from ViewStyleRegistry.
 */
package app.style.apply;

import android.view.View;

import com.ss.android.lorvetra.api.LorveTraGlobalInfo;
import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.StyleApplier;
import app.lorvetra.page.ViewBinder;

import java.util.Map;

public class StyleApplier2 implements ViewBinder {
	
	public ViewStyleRegistry styleRegistry;
	
	public StyleApplier2() {
		styleRegistry = ViewStyleRegistry.getInstance();
	}
	
	@Override
	public void bind(BaseViewManager viewManager, View view, Map<String, String> attributes) {
		
		// If any argument is null, the error is reported and nothing is applied.
		if (viewManager == null || view == null || attributes == null) {
			LorveTraUtils.reportRuntimeError("applyStyleAttributes参数有null！");
			return;
		}
		
		// This runs before the branch, so the class scan and its caching also happen when the
		// interpreter path is taken.
		Map<String, ViewStyleRegistry.ViewStyleSetter> styleSetters = styleRegistry.getStyleSetters(viewManager.getClass());
		
		viewManager.extraAttributes = attributes;
		viewManager.onViewCreated(view);
		
		if (LorveTraGlobalInfo.isUsingAnnotatedStyleSetter()) {
			StyleApplier applier = ViewStyleRegistry.getInstance().findInterpreter(viewManager.getClass());
			if (applier != null) {
				applier.applyAttributes(viewManager, view, attributes);
			}
		} else {
			for (Map.Entry<String, String> attribute : attributes.entrySet()) {
				String key = attribute.getKey();
				// Keys that have no matching setter are skipped.
				if (styleSetters.containsKey(key)) {
					styleSetters.get(key).apply(viewManager, view, attribute.getValue());
				}
			}
		}
		
		viewManager.onViewRecycled(view);
		viewManager.extraAttributes = null;
	}
	
	
}
