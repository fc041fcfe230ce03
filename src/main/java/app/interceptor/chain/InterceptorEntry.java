/*
 * Describes one chain step: the interceptor class, an optional executor and setup arguments.
 * Entries are built through InterceptorEntryBuilder.
 */
package app.interceptor.chain;

import app.interceptor.chain.executor.ChainExecutor;

public final class InterceptorEntry {
    public ChainExecutor executor;
    public Class<? extends Interceptor2> interceptorClass;
    public Object[] args;

    private InterceptorEntry(InterceptorEntryBuilder builder) {
        interceptorClass = builder.interceptorClass;
        executor = builder.executor;
        args = builder.args;
        // The class is checked again here because build can be called without withInterceptor ever
        // having been called.
        if (interceptorClass == null) {
            throw new IllegalArgumentException("Interceptor class == null");
        }
    }

    public final static class InterceptorEntryBuilder {
        public Class<? extends Interceptor2> interceptorClass;
        /**
         * The builder has no method that sets executor, so entries it builds carry a null executor
         * unless this field is assigned directly.
         */
        public ChainExecutor executor;
        public Object[] args;

        public InterceptorEntryBuilder withInterceptor(Class<? extends Interceptor2> interceptor) {
            if (interceptor == null) {
                throw new IllegalArgumentException("interceptor class == null");
            }
            this.interceptorClass = interceptor;
            return this;
        }

        /**
         * The varargs array is stored as given. A call with no arguments stores an empty array,
         * not null.
         */
        public InterceptorEntryBuilder withArgs(Object ...  args) {
            this.args = args;
            return this;
        }

        public InterceptorEntry build() {
            return new InterceptorEntry(this);
        }
    }
}
