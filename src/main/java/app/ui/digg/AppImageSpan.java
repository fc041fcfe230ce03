/*
 * An ImageSpan that passes the superclass the application context instead of the caller's context.
 */
package app.ui.digg;

import android.content.Context;
import android.text.style.ImageSpan;

public class AppImageSpan extends ImageSpan
{

    public AppImageSpan(Context context, int resourceId)
    {
        super(context.getApplicationContext(), resourceId);
    }
}
