package app.interceptor.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

/**
 * The chain over a list of interceptor entries. process() makes the interceptor of the entry at
 * index (its class, setup(args), executor) and runs it with the chain at index + 1; past the last
 * entry the data itself is the result. A failure is thrown wrapped in ResultException.
 */
public final class ResultHolder<IN> implements InterceptorChain<IN> {
    public final List<InterceptorEntry> entries;
    public final int index;
    public final InterceptorSet mInterceptorFactory;
    /** The interceptor that built this chain (a branch), asked by resolve() for what this chain lacks. */
    public final Interceptor2 delegate;
    private Map<String, Object> extras = new ConcurrentHashMap<>();
    private List<Interceptor2> ran = new ArrayList<>();
    private IN lastInput;

    public ResultHolder(List<InterceptorEntry> entries, int index, InterceptorSet factory, Interceptor2 delegate) {
        this.entries = entries;
        this.index = index;
        this.mInterceptorFactory = factory;
        this.delegate = delegate;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        if (extras != null) this.extras = extras;
    }

    @Override
    public Object process(IN data) throws Exception {
        lastInput = data;
        if (index >= entries.size()) return data;
        InterceptorEntry entry = entries.get(index);
        try {
            Interceptor2 interceptor = entry.interceptorClass.getDeclaredConstructor().newInstance();
            if (entry.args != null) interceptor.setup(entry.args);
            interceptor.executor = entry.executor;
            interceptor.chain = this;
            interceptor.input = data;
            ResultHolder next = new ResultHolder(entries, index + 1, mInterceptorFactory, delegate);
            next.extras = extras;
            next.ran = ran;
            ran.add(interceptor);
            Object out;
            if (entry.executor == null) {
                out = interceptor.intercept(next, data);
            } else {
                FutureTask<Object> task = new FutureTask<>(() -> {
                    try {
                        return interceptor.intercept(next, data);
                    } catch (Throwable t) {
                        throw t instanceof Exception ? (Exception) t : new ResultException(t);
                    }
                });
                entry.executor.execute(task);
                out = task.get();
            }
            interceptor.output = out;
            return out;
        } catch (ResultException e) {
            throw e;
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof ResultException ? (ResultException) e.getCause() : new ResultException(e.getCause());
        } catch (Throwable t) {
            throw new ResultException(t);
        }
    }

    @Override
    public Object getExtra(String s) {
        return extras.get(s);
    }

    @Override
    public void putExtra(String s, Object o) {
        if (o == null) extras.remove(s);
        else extras.put(s, o);
    }

    @Override
    public Object proceed() throws Exception {
        return process(lastInput);
    }

    @Override
    public <I> I resolve(Class<? extends Interceptor2<I, ?>> tClass) {
        Interceptor2 found = find(tClass);
        if (found != null) return (I) found.input;
        return delegate != null && delegate.chain != null ? (I) delegate.chain.resolve(tClass) : null;
    }

    @Override
    public <O> O resolveOutput(Class<? extends Interceptor2<?, O>> tClass) {
        Interceptor2 found = find(tClass);
        if (found != null) return (O) found.output;
        return delegate != null && delegate.chain != null ? (O) delegate.chain.resolveOutput(tClass) : null;
    }

    private Interceptor2 find(Class<?> tClass) {
        for (int i = ran.size() - 1; i >= 0; i--) {
            if (ran.get(i).getClass() == tClass) return ran.get(i);
        }
        return null;
    }

    /** A failure inside the chain; its cause is the real error. */
    public static final class ResultException extends Exception {
        public ResultException(Throwable cause) {
            super(cause);
        }
    }
}
