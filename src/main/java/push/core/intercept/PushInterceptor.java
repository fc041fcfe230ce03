package push.core.intercept;

import android.content.Context;

import com.bytedance.push.PushBody;

/**
 * Looks at each received push before it is shown.
 */
public interface PushInterceptor {
    /** True stops the push from being shown. */
    boolean interceptPush(Context context, int type, PushBody body);

    /** True when this interceptor wants to see the push at all. */
    boolean canIntercept(Context context, int type, PushBody body);
}
