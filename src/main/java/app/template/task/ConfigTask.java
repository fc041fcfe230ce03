/*
 * A Runnable task that carries a name, a count, an index and an enabled flag, all fixed when it is
 * constructed.
 */
package app.template.task;

public final class ConfigTask implements Runnable {
	
	public final String name;
	public final int count;
	public final int index;
	public final boolean enabled;
	
	
	public ConfigTask(EventDispatcher handler, String name, int count, int index, boolean enabled) {
		this.name = name;
		this.count = count;
		this.index = index;
		this.enabled = enabled;
	}
	
	
	@Override
	public final void run() {
		throw null;
	}
}
