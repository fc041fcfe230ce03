// Stand-in for the Saitama debug tool SDK's service that hands the tool the activity on screen.
package com.ss.android.saitama_tool;

import android.app.Activity;

public interface ICurrentActivityProvider {
    Activity getCurrentActivity();
}
