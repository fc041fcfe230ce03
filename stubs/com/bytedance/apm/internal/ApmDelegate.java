// Stand-in for the vendor's performance monitor SDK: the delegate's service switch (no service is sampled).
package com.bytedance.apm.internal;

public class ApmDelegate {
    public static final class g {
        public static final ApmDelegate a = new ApmDelegate();
    }

    public boolean d(String serviceName) {
        return false;
    }
}
