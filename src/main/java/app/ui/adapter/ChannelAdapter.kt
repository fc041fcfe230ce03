package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.ss.android.anywheredoor.model.struct.ChannelStruct

/**
 * The channel menu's rows: one line per channel, showing its name.
 */
class ChannelAdapter(private val context: Context, private val channels: List<ChannelStruct>) : BaseAdapter() {

    override fun getCount(): Int = channels.size

    override fun getItem(position: Int): ChannelStruct = channels[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = channels[position].name
        return view
    }
}
