/*
 * Declares sendEvent, which accepts an event name, a label list, a tag, a value and params, each
 * marked nullable.
 */
package app.template.task;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class EventDispatcher {
	
	public final void sendEvent(
			@Nullable String event
			, @Nullable List<String> labels
			, @Nullable String eventTag
			, @Nullable String eventValue
			, @Nullable String params) {
		throw null;
	}
	
	
}
