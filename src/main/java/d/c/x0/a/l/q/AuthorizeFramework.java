// Stand-in for the carrier one-tap sign-in SDK's service lookup: no carrier SDK, key or pass here,
// so the carrier service answers "not available" and the login falls back to the phone-code login.
package d.c.x0.a.l.q;

import com.bytedance.news.common.service.manager.ServiceManager;

import d.c.x0.a.l.p.d_2;

public final class AuthorizeFramework {
    private static final d_2 NOT_AVAILABLE = () -> "";

    /** The service registered for cls; for the carrier service, "not available" when none is. */
    public static <T> T a(Class<T> cls) {
        T service = ServiceManager.getService(cls);
        return service == null && cls == d_2.class ? cls.cast(NOT_AVAILABLE) : service;
    }
}
