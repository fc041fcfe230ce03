package app.mediachooser.bucket

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.album.ui.select.ChooserCellView
import com.bytedance.mediachooser.album.AlbumHelper
import java.io.File

/**
 * 相册列表：每行是封面、相册名与数量，selectedIndex 那一行带选中标记
 */
class AlbumListAdapter(val context: Context) : BaseAdapter() {
    private val items = ArrayList<AlbumHelper.BucketInfo>()
    var selectedIndex = 0

    /** The list is copied, so later changes to the given list show only after another setItems. */
    fun setItems(list: List<AlbumHelper.BucketInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = items[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell = convertView as? ChooserCellView ?: ChooserCellView(context)
        val bucket = items[position]
        cell.image.setImageURI(bucket.imagePath?.let { Uri.fromFile(File(it)) })
        cell.infoPanel.nameView.text = bucket.name
        cell.infoPanel.countView.text = bucket.count.toString()
        cell.selectIcon.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
        return cell
    }
}
