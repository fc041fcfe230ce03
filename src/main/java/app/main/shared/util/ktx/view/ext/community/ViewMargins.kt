package app.main.shared.util.ktx.view.ext.community

import android.view.View

/** Sets this view's top margin; see app.community.util.setTopMargin. */
fun View.setTopMargin(margin: Int) = app.community.util.setTopMargin(this, margin)
