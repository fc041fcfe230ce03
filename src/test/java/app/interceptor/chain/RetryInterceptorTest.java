package app.interceptor.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RetryInterceptorTest {
    static int calls;

    public static class FlakyFetch extends RetryInterceptor<String, String> {
        @Override
        public boolean shouldRetry(Throwable t) {
            return t instanceof IllegalStateException;
        }

        @Override
        public String produce() {
            if (++calls < 3) throw new IllegalStateException("try " + calls);
            return input2 + "-fetched";
        }
    }

    private static List<InterceptorEntry> entries(Object... args) {
        InterceptorEntry.InterceptorEntryBuilder b = new InterceptorEntry.InterceptorEntryBuilder().withInterceptor(FlakyFetch.class);
        if (args.length > 0) b.withArgs(args);
        return Arrays.asList(b.build(), new InterceptorEntry.InterceptorEntryBuilder().withInterceptor(PassThroughInterceptor.class).build());
    }

    @Test
    public void retriesUntilProduceSucceeds() throws Exception {
        calls = 0;
        Object out = new ResultHolder<String>(entries(), 0, new InterceptorSet.DefaultInterceptorSet(), null).process("pkg");
        assertEquals("pkg-fetched", out);
        assertEquals(3, calls);
    }

    @Test
    public void retriesOffRethrowsTheFirstFailure() {
        calls = 0;
        try {
            new ResultHolder<String>(entries(false), 0, new InterceptorSet.DefaultInterceptorSet(), null).process("pkg");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof ResultHolder.ResultException);
            assertEquals("try 1", e.getCause().getMessage());
        }
    }
}
