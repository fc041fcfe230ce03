package app.interceptor.chain;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

/**
 * The running chain over a list of interceptor entries. process(data) makes the interceptor at
 * index, gives it data and the chain that starts at the next index, and returns what it returns;
 * past the last entry, process returns its input. A failure of an interceptor comes out wrapped in
 * ResultException.
 */
public class ResultHolder<IN> implements InterceptorChain<IN> {
    public final List<InterceptorEntry> interceptors;
    public final int index;
    public InterceptorSet mInterceptorFactory;
    /** The interceptor that runs this chain as a branch of its own, or null. */
    public final Interceptor2 delegateInterceptor;
    private Map<String, Object> extras = new ConcurrentHashMap<>();
    private ResultHolder<?> previous;
    private Interceptor2 current;
    private IN input;

    public ResultHolder(List<InterceptorEntry> interceptors, int index, InterceptorSet factory,
                        Interceptor2 delegateInterceptor) {
        this.interceptors = interceptors;
        this.index = index;
        this.mInterceptorFactory = factory;
        this.delegateInterceptor = delegateInterceptor;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        if (extras != null) {
            this.extras = extras;
        }
    }

    @Override
    public Object process(IN data) throws Exception {
        input = data;
        if (previous != null && previous.current != null) {
            previous.current.output = data;
        }
        if (index >= interceptors.size()) {
            return data;
        }
        InterceptorEntry entry = interceptors.get(index);
        try {
            Interceptor2 interceptor = entry.interceptorClass.getDeclaredConstructor().newInstance();
            if (entry.args != null) {
                interceptor.setup(entry.args);
            }
            interceptor.executor = entry.executor;
            interceptor.createdAt = Interceptor2.idGenerator.incrementAndGet();
            interceptor.input = data;
            interceptor.chain = this;
            current = interceptor;
            ResultHolder<Object> next = new ResultHolder<>(interceptors, index + 1, mInterceptorFactory, delegateInterceptor);
            next.extras = extras;
            next.previous = this;
            if (entry.executor == null) {
                return interceptor.intercept(next, data);
            }
            FutureTask<Object> task = new FutureTask<>(() -> {
                try {
                    return interceptor.intercept(next, data);
                } catch (Exception e) {
                    throw e;
                } catch (Throwable t) {
                    throw new ResultException(t);
                }
            });
            entry.executor.execute(task);
            return task.get();
        } catch (ResultException e) {
            throw e;
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof ResultException ? (ResultException) e.getCause() : new ResultException(e.getCause());
        } catch (Throwable t) {
            throw new ResultException(t);
        }
    }

    @Override
    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Override
    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** Runs this chain again with the input it last had. */
    @Override
    public Object proceed() throws Exception {
        return process(input);
    }

    /** The input of the nearest earlier interceptor of that class, or null. */
    @Override
    public <I> I resolve(Class<? extends Interceptor2<I, ?>> tClass) {
        Interceptor2 found = find(tClass);
        return found == null ? null : (I) found.input;
    }

    @Override
    public <O> O resolveOutput(Class<? extends Interceptor2<?, O>> tClass) {
        Interceptor2 found = find(tClass);
        return found == null ? null : (O) found.output;
    }

    private Interceptor2 find(Class<?> tClass) {
        for (ResultHolder<?> h = this; h != null; h = h.previous) {
            if (h.current != null && tClass.isInstance(h.current)) {
                return h.current;
            }
        }
        return null;
    }

    /** An interceptor's failure, carried out of the chain as its cause. */
    public static class ResultException extends Exception {
        public ResultException(Throwable cause) {
            super(cause);
        }
    }
}
