/*
 * Toast that can set its gravity with zero x and y offsets in one call.
 */
package com.bytedance.ugc.utility.Toast;

import android.content.Context;
import android.widget.Toast;

public class SuperToast extends Toast{
    public SuperToast(Context context) {
        super(context);
    }

    public void setGravityNoOffset(int gravity) {
        super.setGravity(gravity, 0, 0);
    }
}
