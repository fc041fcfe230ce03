package discover.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import app.anim.config.Dimens
import app.opml.search.TwoStateTextView

class TabAdapter(private val tabBar: GroupTabBar) : v0.a.a.a.e.a.a.a() {
    override fun a(): Int = tabBar.categories.size

    override fun b(context: Context): v0.a.a.a.e.a.a.c =
        v0.a.a.a.e.a.b.a(context).apply {
            setColors(
                Color.parseColor("#0040c4ff")
            )
        }

    override fun c(context: Context, index: Int): v0.a.a.a.e.a.a.d {
        val view = TwoStateTextView(context)
        view.text = tabBar.categories[index].name
        view.setTextSize(18)
        view.setNormalColor(Dimens.normalTextColor)
        view.setSelectedColor(0xFF000000.toInt())
        view.setTypeFace(
            Typeface.create("sans-serif-medium", Typeface.BOLD))
        view.setOnClickListener {
            tabBar.callback.onTabSelected(index)
        }
        return view
    }

}
