/*
 * A Runnable task that carries a name and a JSON payload, both fixed at construction and exposed
 * as final fields.
 */
package app.template.task;

import org.json.JSONObject;

public final class LogReportTask implements Runnable {
	
	
	public final String name;
	public final JSONObject payload;
	
	public LogReportTask(EventDispatcher handler,String name, JSONObject payload) {
		this.name = name;
		this.payload = payload;
	}
	
	
	@Override
	public final void run() {
		throw null;
	}
}
