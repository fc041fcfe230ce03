package com.bytedance.falconx.debugtool.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.falconx.debugtool.R;

import app.registry.Registry;

import java.util.List;

/**
 * Shows the entries of Registry.items as rows in a ListView. When the list is null, onCreate
 * returns before an adapter is set, leaving the list view empty. Otherwise an anonymous
 * BaseAdapter sizes itself from the list and builds rows from a recycled or newly inflated item
 * layout.
 */
public class WebOfflineMatchActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_offline_match_result);
        ListView listView = (ListView) findViewById(R.id.listView);
        List<Registry.Record> items = Registry.items;
        // Returning here still leaves the inflated layout on screen, only without rows.
        if (items == null) {
            return;
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                // No item object or stable id is provided, so any code that looks up items through
                // the adapter receives null and 0.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView;
                // A recycled row is reused as is. A new one is inflated with attachToRoot false,
                // so the ListView adds it itself.
                if (row == null) {
                    row = LayoutInflater.from(WebOfflineMatchActivity.this).inflate(R.layout.weboffline_match_item, parent, false);
                }
                // Each row sets the same failed icon and clears both text views.
                Registry.Record record = items.get(position);
                ((ImageView) row.findViewById(R.id.state)).setImageResource(R.drawable.weboffline_icon_failed);
                ((TextView) row.findViewById(R.id.url)).setText(null);
                ((TextView) row.findViewById(R.id.msg)).setText(null);
                return row;
            }
        });
    }
}
