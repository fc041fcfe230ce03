package app.interceptor.chain.executor;

import java.util.concurrent.Executor;

/**
 * Where an interceptor of a chain runs; an entry without one runs on the chain's own thread.
 */
public interface ChainExecutor extends Executor {
}
