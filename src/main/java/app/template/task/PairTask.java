/*
 * A Runnable task that carries a name and a string value, both fixed at construction.
 */
package app.template.task;

public final class PairTask implements Runnable {
	public final String name;
	public final String value;
	
	
	public PairTask(EventDispatcher handler, String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	
	@Override
	public final void run() {
		throw null;
	}
}
