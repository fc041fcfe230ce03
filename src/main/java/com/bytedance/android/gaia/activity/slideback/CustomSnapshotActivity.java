package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

/**
 * An activity that supplies its own snapshot view, shown under the page sliding back over it.
 */
public interface CustomSnapshotActivity {
    View getSnapshotView();
}
