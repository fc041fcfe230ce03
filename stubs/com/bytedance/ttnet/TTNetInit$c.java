// Stand-in for the vendor's TTNet network SDK: the cookie event callback, holding the context it reports with.
package com.bytedance.ttnet;

import android.content.Context;

public class TTNetInit$c {
    public Context val$a;
}
