package app.interceptor.gecko.debug.menu;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.geckox.debugtool.ui.ChannelUpdateDetailActivity;

import java.io.File;
import java.util.List;

/**
 * The offline-package tree as a list: each file or folder by name, indented by its level. A file
 * opens its text in ChannelUpdateDetailActivity.
 */
public class ChannelUpdateAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Pair<Integer, File>> list;

    public ChannelUpdateAdapter(Activity activity, List<Pair<Integer, File>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        Pair<Integer, File> item = list.get(position);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad * (item.first + 1), pad / 2, pad, pad / 2);
        view.setText(item.second.isDirectory() ? item.second.getName() + "/" : item.second.getName());
        view.setOnClickListener(item.second.isFile() ? v -> activity.startActivity(
                new Intent(activity, ChannelUpdateDetailActivity.class).putExtra("file", item.second.getAbsolutePath())) : null);
        return view;
    }
}
