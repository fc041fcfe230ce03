/*
 * A click listener whose onClick does nothing with the clicked view.
 */
package com.bytedance.ugc.dockerview.coterie

import android.view.View

class SimpleMultiSelectionSwitchSetUpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
