package app.lab.base.config

import android.view.View
import com.ss.android.fastconfig.FastConfigFragment

/** The close button of the fast config page: closes the screen that shows the fragment. */
class FeedParamsProvider(private val fragment: FastConfigFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
