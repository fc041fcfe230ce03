package app.opml.search

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import app.anim.config.Dimens

class SourceTabAdapter(private val tabLayout: SourceTabLayout) : v0.a.a.a.e.a.a.a() {
    override fun a(): Int {
        // The tab count comes straight from categories, with no copy.
        return tabLayout.categories.size
    }

    override fun b(context: Context): v0.a.a.a.e.a.a.c {
        return v0.a.a.a.e.a.b.a(context).apply {
            // An eight-digit colour is read as AARRGGBB. Alpha 00 makes this indicator fully
            // transparent.
            setColors(Color.parseColor("#0040c4ff"))
        }
    }

    override fun c(context: Context, index: Int): v0.a.a.a.e.a.a.d_2 {
        val twoState = TwoStateTextView(context).apply {
            text = tabLayout.categories[index].name
            textSize = 18
            normalColor = Dimens.tabNormalColor
            selectedColor = Color.BLACK
            typeFace = Typeface.create("sans-serif-medium", Typeface.BOLD)
            // Clicking only reports the captured index to the callback; switching the page is left
            // to the callback.
            setOnClickListener {
                tabLayout.tabCallback.onTabSelected(index)
            }
        }
        return twoState
    }
}
