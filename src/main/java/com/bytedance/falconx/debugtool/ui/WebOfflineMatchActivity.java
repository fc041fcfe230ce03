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

public class WebOfflineMatchActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_offline_match_result);
        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter captures this list reference, so if Registry.items is later reassigned to
        // another list, this screen does not see it.
        List<Registry.Record> items = Registry.items;
        // With no list, no adapter is set and the screen stays empty.
        if (items == null) {
            return;
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                // Every row reports a null item and an id of 0, so rows are built in getView from
                // the position alone.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View view2 = view;
                // A recycled row is reused when ListView supplies one. Otherwise a row is inflated
                // with attachToRoot false, since ListView adds the row itself.
                if (view2 == null) {
                    view2 = LayoutInflater.from(WebOfflineMatchActivity.this).inflate(R.layout.weboffline_match_item, viewGroup, false);
                }
                Registry.Record record = items.get(i);
                ((ImageView) view2.findViewById(R.id.state)).setImageResource(R.drawable.weboffline_icon_failed);
                ((TextView) view2.findViewById(R.id.url)).setText(null);
                ((TextView) view2.findViewById(R.id.msg)).setText(null);
                return view2;
            }
        });
    }
}
